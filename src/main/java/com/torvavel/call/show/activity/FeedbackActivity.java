/*
 * Collects a feedback description, a phone number and a QQ number, plus an advice-or-question
 * choice. init gives the top bar a title and a back button and attaches a radio-group listener.
 * The submit click reaches onViewClick, which only checks that something was typed, then shows a
 * confirmation toast and closes the screen.
 */
package com.torvavel.call.show.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_qq)
    EditText editQq;
    @BindView(R.id.rg_advice)
    RadioGroup rgAdvice;
    @BindView(R.id.rb_advice_check)
    RadioButton rbAdviceCheck;
    @BindView(R.id.rb_question_check)
    RadioButton rbQuestionCheck;

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.icon_white_back, R.id.topbar_right_btn)
                .setOnClickListener(v -> finish());

        rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener re-checks whichever of the two known buttons the group reports; any
                // other id is ignored.
                switch (checkedId) {
                    case R.id.rb_advice_check:
                        rbAdviceCheck.setChecked(true);
                        break;
                    case R.id.rb_question_check:
                        rbQuestionCheck.setChecked(true);
                        break;
                }
            }
        });

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        // Only btnSubmit is bound to this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.btnSubmit:
                String yj = editDes.getText().toString();
                String qq = editQq.getText().toString();
                String tel = editPhone.getText().toString();

                // Input is rejected only when all three fields are blank after trimming; spaces in
                // the description with empty phone and QQ count as nothing typed, while a phone
                // number alone passes.
                if (yj.trim().isEmpty() && qq.trim().isEmpty() && tel.trim().isEmpty()) {
                    Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

}
