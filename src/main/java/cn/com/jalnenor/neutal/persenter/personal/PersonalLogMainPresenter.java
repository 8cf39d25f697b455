/*
 * Presenter for the personal log screen. It returns a new PersonalLogMainModel from each getModel
 * call, and its onStart does nothing; these two overrides are all it adds.
 */
package cn.com.jalnenor.neutal.persenter.personal;

import cn.com.jalnenor.neutal.contract.personal.PersonalLogMainContract;
import cn.com.jalnenor.neutal.model.personal.PersonalLogMainModel;

public class PersonalLogMainPresenter extends PersonalLogMainContract.PersonaLogMainPresenter {
    public static PersonalLogMainPresenter newInstance() {
        return new PersonalLogMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public PersonalLogMainContract.IPersonaLogModel getModel() {
        return PersonalLogMainModel.newInstance();
    }

}
