/*
 * Four view hooks; the activities call the first three, in order, from onCreate.
 */
package com.sellelor.base;

public interface ViewInitInterface {

    public void findView();

    public void initViewEvent();

    public void initViewData();
    
    public void updataViewData();
    
}
