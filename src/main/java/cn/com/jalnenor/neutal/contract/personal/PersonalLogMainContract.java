/*
 * Declares an empty view, model and presenter triple for the personal log screen, so its presenter
 * is a BasePresenter with no methods of its own.
 */
package cn.com.jalnenor.neutal.contract.personal;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

public interface PersonalLogMainContract {

    interface IPersonaLogView extends IBaseActivity {

    }
    interface IPersonaLogModel extends IBaseModel {

    }
     abstract class PersonaLogMainPresenter extends BasePresenter<IPersonaLogModel, IPersonaLogView> {
    }
}
