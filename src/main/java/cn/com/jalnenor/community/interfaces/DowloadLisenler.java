package cn.com.jalnenor.community.interfaces;

/**
 * Told when a download (of all files of a capture record) has finished.
 */
public interface DowloadLisenler {
    void dowcomplement();
}
