/*
 * Callback contract with one method, DoubleClick, which takes nothing and returns nothing.
 */
package cn.com.jalnenor.neutal.ui.fragment.album;

public interface AlbumEventListener {
    void DoubleClick();
}
