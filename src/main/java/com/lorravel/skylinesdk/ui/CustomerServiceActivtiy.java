/*
 * Shows a menu of support categories; picking one opens an email app with that category's subject
 * line and a prefilled body template, then closes the screen. onCreate makes this activity the
 * single click listener for all seven buttons. onClick maps the clicked view's id to a subject and
 * template pair and passes them to sendEmail, which builds the email intent. The exit button only
 * closes the screen.
 */
package com.lorravel.skylinesdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorravel.skylinesdk.R;

public class CustomerServiceActivtiy extends Activity implements View.OnClickListener {
    private Button skyline_cs_game;
    private Button skyline_cs_account;
    private Button skyline_cs_payfailed;
    private Button skyline_cs_bug;
    private Button skyline_cs_rude;
    private Button skyline_cs_others;
    private Button btn_skyline_cs_exit;
    /**
     * Each template is the email body: numbered blank fields the user fills in before sending.
     * None of the templates is changed after construction.
     */
    private String templeGame = "1.계정명:\n2.서버명:\n3.캐릭터명:\n4.접속방식（예시 : 게스트,구글,페이스북）:\n(스크린샷 첨부)";
    private String templeAccount = "1.계정명:\n2.서버명:\n3.캐릭터명:\n4.접속방식（예시 : 게스트,구글,페이스북):\n5.발생시각:\n6.내용:  \n(스크린샷  첨부)";
    private String templePayFailed = "1.계정명：\n2.서버명：\n3.캐릭터명：\n4.결제 마켓：\n5.구매한 상품：\n6.충전 날짜 및 대략적인 시간：\n7.결제 휴대폰 번호와 명의자명：\n8.필수 확인 자료 및 결제 영수증：\n9.오류 내용：\n(스크린샷 첨부)";
    private String templeRude = "1.계정명:\n2.서버명:\n3.캐릭터명:\n4.발생한 비매너 행위:\n5.발생시각:\n6.내용:\n( 스크린샷 첨부 )\n";
    private String templeOthers = "1.계정명:\n2.서버명:\n3.캐릭터명:\n4.내용:\n( 스크린샷 첨부 )";
    private String templeBug = "1.계정명:\n2.서버명:\n3.캐릭터명:\n4.접속방식（예시 : 게스트,구글,페이스북):\n5.발생시각:\n6.내용:\n(스크린샷  첨부)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_activtiy);
        // The game button is found by the id skyline_cs_gamequestion, and onClick matches that
        // same id, so ids here and in onClick must be changed together.
        skyline_cs_game = findViewById(R.id.skyline_cs_gamequestion);
        skyline_cs_account = findViewById(R.id.skyline_cs_account);
        skyline_cs_payfailed = findViewById(R.id.skyline_cs_payfailed);
        skyline_cs_bug = findViewById(R.id.skyline_cs_bugs);
        skyline_cs_rude = findViewById(R.id.skyline_cs_rude);
        skyline_cs_others = findViewById(R.id.skyline_cs_others);
        btn_skyline_cs_exit = findViewById(R.id.btn_skyline_cs_exit);
        skyline_cs_bug.setOnClickListener(this);
        skyline_cs_game.setOnClickListener(this);
        skyline_cs_rude.setOnClickListener(this);
        skyline_cs_others.setOnClickListener(this);
        skyline_cs_account.setOnClickListener(this);
        skyline_cs_payfailed.setOnClickListener(this);
        btn_skyline_cs_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are independent ifs rather than else-if; a view has one id, so at most one branch
        // runs per click. finish follows sendEmail in every category, so the screen closes even
        // when no email app handled the intent.
        if (v.getId() == R.id.skyline_cs_account) {
            sendEmail("- 계정연동 -", templeAccount);
            this.finish();
        }
        if (v.getId() == R.id.skyline_cs_gamequestion) {
            sendEmail("- 게임문의 -", templeGame);
            this.finish();
        }
        if (v.getId() == R.id.skyline_cs_payfailed) {
            sendEmail("- 충전오류 -", templePayFailed);
            this.finish();
        }
        if (v.getId() == R.id.skyline_cs_bugs) {
            sendEmail("- 버그신고 -", templeBug);
            this.finish();
        }
        if (v.getId() == R.id.skyline_cs_rude) {
            sendEmail("- 비매너신고 -", templeRude);
            this.finish();
        }
        if (v.getId() == R.id.skyline_cs_others) {
            sendEmail("- 기타문의 -", templeOthers);
            this.finish();
        }
        if (v.getId() == R.id.btn_skyline_cs_exit) {
            this.finish();
        }
    }

    /**
     * title becomes EXTRA_SUBJECT and temple becomes EXTRA_TEXT, so the subject and body arrive
     * prefilled in the chosen app.
     */
    private void sendEmail(String title, String temple) {
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps. When no installed app
        // handles it, startActivity throws ActivityNotFoundException and no email is opened.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:support@customer-service.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, title);
        data.putExtra(Intent.EXTRA_TEXT, temple);
        try {
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
