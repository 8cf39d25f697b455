package cn.com.privemex.base;

/**
 * What a presenter may ask of its view in every screen.
 */
public interface IBaseActivity {

    void showToast(String msg);
}
