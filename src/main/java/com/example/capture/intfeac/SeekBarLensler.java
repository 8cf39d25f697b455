package com.example.capture.intfeac;

/**
 * Follows the replay of a GPS track: the seek bar progress and the index of the point reached, and
 * the end of the track.
 */
public interface SeekBarLensler {
    void onSeek(int progress, int index);

    void onEnd();
}
