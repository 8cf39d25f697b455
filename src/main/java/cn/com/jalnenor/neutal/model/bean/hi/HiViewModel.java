package cn.com.jalnenor.neutal.model.bean.hi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the HiSilicon live screen: current is true while the camera records sound.
 */
public class HiViewModel extends ViewModel {

    private MutableLiveData<Boolean> current;

    public MutableLiveData<Boolean> getCurrent() {
        if (current == null) {
            current = new MutableLiveData<>();
        }
        return current;
    }
}
