package com.ss.aris.open.console.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import indi.shinado.piping.console.io.IOHelper;

/** Typing through the soft keyboard: a hidden EditText whose text goes to the console. */
public class KeyboardIOHelper implements IOHelper, IOHelper.Configurable, TextWatcher {
    private EditText editText;
    private IInputView inputView;
    private ConsoleHelper helper;

    @Override
    public void connect(Activity activity, ViewGroup parent, boolean focus, IInputView inputView, ConsoleHelper helper) {
        this.inputView = inputView;
        this.helper = helper;
        editText = new EditText(activity);
        editText.setAlpha(0);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            helper.onEnter();
            return true;
        });
        parent.addView(editText, 1, 1);
        if (focus) editText.requestFocus();
        inputView.showText("");
    }

    @Override
    public boolean showInputMethod(boolean show) {
        if (editText == null) return false;
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.requestFocus();
            return imm.showSoftInput(editText, 0);
        }
        return imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void clear() {
        editText.setText("");
    }

    @Override
    public void destroy() {
        ((ViewGroup) editText.getParent()).removeView(editText);
        editText = null;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputView.showText(s.toString());
        helper.onInput(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
