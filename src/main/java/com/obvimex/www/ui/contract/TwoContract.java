/*
 * Declares a paged list request that takes page and size as strings and is answered with a
 * Doctorlist through showTwoMsg.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.Doctorlist;

/**
 * MVP的V和P层
 */
public interface TwoContract {
    interface View  extends BaseView{  void  showTwoMsg(Doctorlist doctorlist);}
    interface Presenter extends BasePresenter<View>{void  sendTwoMsg(String page,String size);  }

}
