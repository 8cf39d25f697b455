// Stand-in for BottomMenuLibrary (sakura.bottommenulibrary.bottompopfragmentmenu): one menu entry.
package sakura.bottommenulibrary.bottompopfragmentmenu;

public class MenuItem {
    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
