package cn.com.jalnenor.ui.xpopup.interfaces;

/**
 * A row of a list popup was chosen.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
