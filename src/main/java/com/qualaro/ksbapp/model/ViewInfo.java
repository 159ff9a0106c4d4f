/*
 * Pairs a view, held as a plain Object, with a text string. setTextMsg copies the stored text onto
 * the view only when the view is a TextView and leaves any other object unchanged. setText only
 * replaces the stored string, so a change shows on screen only after setTextMsg runs.
 */
package com.qualaro.ksbapp.model;

import android.widget.EditText;
import android.widget.TextView;

public class ViewInfo extends BaseModel {
   private Object view;
    private String text;
    public ViewInfo(Object view,String text)
    {
        this.view = view;
        this.text = text;
    }

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public String getText() {
        return text;
    }
    public void setTextMsg(){
        if(this.view instanceof  TextView){
            ((TextView) this.view).setText(this.text);
        }else if(this.view instanceof  EditText){
            ((EditText) this.view).setText(this.text);
        }
    }
    public void setText(String text) {
        this.text = text;
    }


    @Override
    public String getfilterStr() {
        return null;
    }
}
