/*
 * Boolean helpers that forms use to check text fields: one tests for empty text, the other tests
 * against the platform's email address pattern.
 */
package com.tormetia.quiz;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;

public class FormValidation {
    AppCompatActivity appCompatActivity;
    public FormValidation(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }
    public boolean isEmpty(String editText) {
        // True for both null and "".
        if (TextUtils.isEmpty(editText)) {
            return true;
        }
        return false;
    }

    public boolean isemail(final String email) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        return false;
    }

}
