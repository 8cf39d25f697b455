/*
 * Provides the personal log screen's model, which declares no members beyond what BaseModel and
 * the contract give it.
 */
package cn.com.jalnenor.neutal.model.personal;

import cn.com.jalnenor.neutal.contract.personal.PersonalLogMainContract;
import cn.com.privemex.base.BaseModel;

public class PersonalLogMainModel extends BaseModel implements PersonalLogMainContract.IPersonaLogModel {

    public static PersonalLogMainModel newInstance() {
        return new PersonalLogMainModel();
    }
}
