/*
 * Holds the phone number and password for the login screen, whether or not its views exist yet.
 * The setters store the value in a field and also write it into the box once the box is inflated.
 * The getters read the box when it exists and fall back to the stored field before onCreateView.
 * Focus changes of the password box go to the listener set through setListener.
 */
package com.cydetro.jiwen_teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Password tab of LoginActivity: phone number and password. LoginActivity reads both when the
 * user logs in, fills them in after a password reset, and hears when the password box gains or
 * loses focus.
 */
public class PasswordFragment extends Fragment {

    public interface OnPasswordFocusChangedListener {
        void passwordEtFocus(boolean focus);
    }

    private EditText phoneEt;
    private EditText passwordEt;
    private OnPasswordFocusChangedListener listener;
    /**
     * Values set before the views exist (the tab may not be created yet) are shown when they are.
     */
    private String phone;
    private String password;

    public void setListener(OnPasswordFocusChangedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        phoneEt = (EditText) view.findViewById(R.id.edit_phone);
        passwordEt = (EditText) view.findViewById(R.id.edit_password);
        // Shows any values set before the view was created. A null field leaves the box empty.
        phoneEt.setText(phone);
        passwordEt.setText(password);
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.passwordEtFocus(hasFocus);
                }
            }
        });
        return view;
    }

    public String getPhoneNumber() {
        // Before onCreateView this returns the stored value untrimmed, which may be null.
        // Afterwards it returns the box text trimmed, while getPassword keeps spaces as typed.
        return phoneEt == null ? phone : phoneEt.getText().toString().trim();
    }

    public String getPassword() {
        return passwordEt == null ? password : passwordEt.getText().toString();
    }

    public void setPhomeNumer(String phone) {
        this.phone = phone;
        if (phoneEt != null) {
            phoneEt.setText(phone);
        }
    }

    public void setPassword(String password) {
        this.password = password;
        if (passwordEt != null) {
            passwordEt.setText(password);
        }
    }
}
