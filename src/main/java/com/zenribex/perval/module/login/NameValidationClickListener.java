/*
 * Click handler that checks the trimmed name on the confirm-info activity and passes it to
 * submitRegistration only when it fits one of three rules; every other case shows a toast
 * explaining the rule.
 */
package com.zenribex.perval.module.login;

import android.view.View;

import com.lorvario.http.util.TaskUtil;

class NameValidationClickListener implements View.OnClickListener {
    final LoginConfirmAllInfoActivity  activity ;

    NameValidationClickListener(LoginConfirmAllInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = this.activity.nameEdit.getText().toString().trim();
        if(!name.equals("")) {
            // [一-龥] is the common CJK ideograph range; an all-Chinese name must be 2 to 6
            // characters long.
            if(name.matches("[一-龥]+")) {
                if(name.length() >= 2 && name.length() <= 6) {
                    this.activity.submitRegistration(name);
                } else {
                    TaskUtil.showToast("请输入2-6个中文名", this.activity);
                }
            } else if(name.matches("[a-zA-Z]+")) {
                if(name.length() >= 4 && name.length() <= 12) {
                    this.activity.submitRegistration(name);
                } else {
                    TaskUtil.showToast("请输入4-12个英文名", this.activity);
                }
            } else if(name.matches("^[a-zA-Z一-龥]+$")) {
                if(this.activity.textWatcher.isValid() && name.length() > 2) {
                    this.activity.submitRegistration(name);
                } else {
                    TaskUtil.showToast("请输入2-6个中文名或者4-12个英文名", this.activity);
                }
            } else {
                // Digits, inner spaces or any other symbol fail all three patterns and end here.
                TaskUtil.showToast("只能包含中文和英文", this.activity);
            }
        } else {
            // The name is trimmed first, so input made only of spaces also counts as empty.
            TaskUtil.showToast("请输入名字", this.activity);
        }

    }
}
