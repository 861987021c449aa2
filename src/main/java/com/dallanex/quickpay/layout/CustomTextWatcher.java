/*
 * Caps the length of one EditText in UmpPayElementsInputView and keeps that field's tip and clear
 * icons and the pay button in step with its contents. After each edit, afterTextChanged trims any
 * excess text. It then finds which of the outer view's five fields is being watched by comparing
 * references, and passes that field's tip and clear views to the outer view. The isEmpty flag
 * carries over between calls, so the pay button is re-evaluated only when the field changes
 * between empty and non-empty.
 */
package com.dallanex.quickpay.layout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 我自己的TextWatcher
 */
class CustomTextWatcher implements TextWatcher {
    // 是否需要强制字数限制
    private boolean isForceDone = false;

    // 是否为空
    private boolean isEmpty = true;

    // 需要监听的EditText
    private EditText edit;

    // 最大输入数量
    private int maxInput;

    final UmpPayElementsInputView outer;

    public CustomTextWatcher(UmpPayElementsInputView view, EditText edit,
                             int maxInput) {
        this.outer = view;
        this.edit = edit;
        this.maxInput = maxInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 字数限制
        int currentSize = s.length();
        // Excess text is removed in place. For example, with maxInput 4 and six characters
        // present, positions 4 and 5 are deleted and isForceDone becomes true. Because the
        // Editable itself is modified, the platform calls this watcher again with the shortened
        // text.
        if (currentSize > maxInput) {
            s.delete(maxInput, currentSize);
            isForceDone = true;
        } else {
            isForceDone = false;
        }
        // At this point isEmpty still holds the state from before this edit, so the outer view
        // receives both the old and the new emptiness. A watched EditText that matches none of the
        // five fields gets no visibility update.
        if (edit == outer.input_name_edit) {
            outer.changeVisibilityByStatusOnTextChange(isEmpty, TextUtils.isEmpty(s),
                    outer.nameTip, outer.nameClear, isForceDone);
        } else if (edit == outer.input_identity_edit) {
            outer.changeVisibilityByStatusOnTextChange(isEmpty, TextUtils.isEmpty(s),
                    outer.identityTip, outer.identityClear, isForceDone);
        } else if (edit == outer.sms_phone_edit) {
            outer.changeVisibilityByStatusOnTextChange(isEmpty, TextUtils.isEmpty(s),
                    outer.phoneTip, outer.phoneClear, isForceDone);
        } else if (edit == outer.sms_message_edit) {
            outer.changeVisibilityByStatusOnTextChange(isEmpty, TextUtils.isEmpty(s),
                    outer.smsTip, outer.smsClear, isForceDone);
        } else if (edit == outer.input_card_Medit) {
            outer.changeVisibilityByStatusOnTextChange(isEmpty, TextUtils.isEmpty(s),
                    outer.cardTip, outer.cardClear, isForceDone);
        }

        // Only a change between empty and non-empty calls changePayButtonStatus. Edits that keep
        // the field non-empty leave the button as it is.
        if (!isEmpty && TextUtils.isEmpty(s)) {
            isEmpty = true;
            outer.changePayButtonStatus();
        } else if (isEmpty && !TextUtils.isEmpty(s)) {
            isEmpty = false;
            outer.changePayButtonStatus();
        }
    }
}
