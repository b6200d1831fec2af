/*
 * Runs as an activity laid out like a dialog, where the user picks one of two flag values through
 * a context menu and types a result text. The query button returns the incoming id, the flag and
 * the text as extras with RESULT_OK.
 */
package com.dradeno.yygk.app.delegate.views.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;

public class CheckAlarmDialog extends Activity {
    private LinearLayout dialogLay;
    private TextView tvWg;
    private EditText etJg;
    private LinearLayout selTimeLay;
    private Button queryBtn;
    private String id = "";
    /**
     * Starts at "0", matching the text set in initViews, which is also the title of menu item 2.
     */
    private String sfwgbj = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_alarm_dialog);
        // The id is only passed back unchanged; if the extra is missing it is null.
        id = getIntent().getStringExtra("id");
        initViews();
    }

    private void initViews() {
        dialogLay = (LinearLayout) findViewById(R.id.lay_dialog);
        tvWg = (TextView) findViewById(R.id.tv_wg);
        etJg = (EditText) findViewById(R.id.tv_jg);
        selTimeLay = (LinearLayout) findViewById(R.id.lay_sel_time);
        queryBtn = (Button) findViewById(R.id.btn_query);

        // 获取分辨率的高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // The dialog layout takes nine tenths of the screen width, for example 1080 px gives 972
        // px, with wrap-content height.
        int w = widthPixels * 9 / 10;
        dialogLay.setLayoutParams(new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvWg.setText("未违规");
        tvWg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain click also opens the menu registered just below.
                tvWg.showContextMenu();
            }
        });
        registerForContextMenu(tvWg);
        tvWg.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item ids 1 and 2 are mapped to flag values "1" and "0" in onContextItemSelected.
                menu.add(0, 1, 0, "违规");
                menu.add(0, 2, 0, "未违规");
            }
        });

        queryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("sfwgbj", sfwgbj);
                // The result text is sent untrimmed.
                intent.putExtra("result", etJg.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any other id leaves the flag unchanged; returning true marks the selection as handled.
        switch (item.getItemId()) {
            case 1:
                sfwgbj = "1";
                tvWg.setText(item.getTitle());
                break;
            case 2:
                sfwgbj = "0";
                tvWg.setText(item.getTitle());
                break;
        }
        return true;
    }
}
