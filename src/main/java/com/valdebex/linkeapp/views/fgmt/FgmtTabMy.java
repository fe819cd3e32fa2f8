/*
 * Builds the "我的" (Me) tab: a header with avatar, name and phone, commission and wallet buttons,
 * and a six-item feature list, all wired to two shared listeners. The commission and wallet
 * buttons and the first five list items first check the static LinKeApp.PERFECT flag. When it is
 * true they post the user's quser_id to /app/mydatashow.action, read data.quser.isAudit from the
 * reply, and use it to choose a screen to open or a toast to show. When it is false a dialog
 * offers to open PerfectDataAty instead. The profile row skips the flag and goes straight to the
 * request. Header text and picture are reloaded in onStart, so they refresh whenever the fragment
 * becomes visible.
 */
package com.valdebex.linkeapp.views.fgmt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.KnockdownMangerActivity;
import com.valdebex.linkeapp.activity.PerfectDataAty;
import com.valdebex.linkeapp.activity.RanklistActivity;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseFgmt;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.ActCommonList;
import com.valdebex.linkeapp.views.ActGeRenZiLiao;
import com.valdebex.linkeapp.views.ActMyFenXiangXiazai;
import com.valdebex.linkeapp.views.ActMyMore;
import com.valdebex.linkeapp.views.ActMyXinYong;
import com.valdebex.linkeapp.views.ActQianBao;
import com.valdebex.linkeapp.views.ActYongJinJiLu;
import com.valdebex.linkeapp.views.adapter.MyGongNengListAdp;
import com.valdebex.linkeapp.views.custom.RoundImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页"我的"fgmt
 */
public class FgmtTabMy extends FBaseFgmt {

    /**
     * Static handle to the fragment whose view was created most recently, reassigned in
     * onCreateView; it gives outside code a way to reach public members such as setheadinf.
     */
    public static FgmtTabMy instance;
    /**
     * Title bar child fragment, looked up in initView; its right-hand button reports clicks to
     * btn_ocl with the view id R.id.title_right.
     */
    private FgmtNavTitle fgmtNavTitle;
    private RelativeLayout rl_geRen;
    private RoundImageView img_head;
    private TextView tv_name;
    private TextView tv_phonNum;
    private Button btn_yongJin;
    private Button btn_qianBao;
    private ListView listView;
    /**
     * Adapter backing listView; it receives dataList once in initView and is not refilled
     * elsewhere in this class.
     */
    private MyGongNengListAdp myListAdp;
    private ArrayList<String> dataList;
    /**
     * Row labels in display order: deal management, invite friends, credit level, my messages, the
     * 领客金榜 ranking, more settings. list_ocl switches on the row position, so cases 0 to 5 must
     * stay in this same order if entries are added, removed or moved.
     */
    private String[] gongNeng = {"成交管理", "邀请好友", "信用等级", "我的消息", "领客金榜", "更多设置"};
    /**
     * Shared Intent field that the list handlers overwrite just before each launch; its value is
     * never read back later, so it holds only the most recent target.
     */
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View v = inflater.inflate(R.layout.fgmt_tab_my, container, false);
        // Set on every view creation, so after the view is recreated the static field points at
        // the current fragment.
        instance = this;
        // Must run before the view is returned: it finds the views that the listeners and
        // setheadinf write to, and it registers the listeners.
        initView(v);
        return v;
    }

    private void initView(View v) {
        // Looks the title fragment up in the child fragment manager, so the layout fgmt_tab_my
        // must declare a FgmtNavTitle with id R.id.title; if it does not, the calls below fail on
        // a null reference.
        fgmtNavTitle = (FgmtNavTitle) getChildFragmentManager().findFragmentById(
                R.id.title);
        fgmtNavTitle.setTitle("我的", 0);
        // The left slot is hidden but still takes up space (INVISIBLE, not GONE), which keeps the
        // title text in place.
        fgmtNavTitle.setLeftVisibility(View.INVISIBLE);
         fgmtNavTitle.setRightVisibility(View.VISIBLE);
        // The right-hand "资料" (profile) button; its taps reach btn_ocl's R.id.title_right case,
        // which opens ActGeRenZiLiao with no status check.
        fgmtNavTitle.setRightText("资料", 0);
        fgmtNavTitle.setOnClickListeners(btn_ocl);

        rl_geRen = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
        img_head = (RoundImageView) v.findViewById(R.id.my_headimg);
        tv_name = (TextView) v.findViewById(R.id.my_name);
        tv_phonNum = (TextView) v.findViewById(R.id.my_phonenum);
        btn_yongJin = (Button) v.findViewById(R.id.my_yongjin);
        btn_qianBao = (Button) v.findViewById(R.id.my_qianbao);
        listView = (ListView) v.findViewById(R.id.my_listview);
        // One listener serves the profile row and both buttons; btn_ocl tells them apart by view
        // id, so these ids must match the case labels there.
        rl_geRen.setOnClickListener(btn_ocl);
        btn_yongJin.setOnClickListener(btn_ocl);
        btn_qianBao.setOnClickListener(btn_ocl);
        listView.setOnItemClickListener(list_ocl);
        // The second argument is passed as false; its effect lies inside MyGongNengListAdp.
        myListAdp = new MyGongNengListAdp(getActivity(), false);
        dataList = new ArrayList<String>();
        // Copies the fixed label array into a list, so dataList always holds six entries in the
        // same order as gongNeng.
        for (int i = 0; i < gongNeng.length; i++) {
            dataList.add(gongNeng[i]);
        }
        myListAdp.setListData(dataList);
        listView.setAdapter(myListAdp);


    }

    /**
     * Click handler shared by the title button, the profile row and the two header buttons. The
     * profile row, commission and wallet cases each send their own status request and decide what
     * to do only in the reply, so nothing opens until the server answers.
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.title_right:
                    startActAnim(new Intent(getActivity(), ActGeRenZiLiao.class));
                    break;
                // Profile row: unlike the buttons below, it does not check LinKeApp.PERFECT and
                // goes straight to the status request, so users who have not completed their
                // profile also reach the routing below.
                case R.id.relativeLayout1:
                    // A new client and request are made on every tap, so tapping several times
                    // quickly sends several requests, and each reply can open its own screen or
                    // toast.
                    final AsyncHttpClient almc = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    // The server identifies the user only by the quser_id stored in LinKeApp.spf;
                    // the same parameter is sent by every request in this class.
                    params.put("quser_id", LinKeApp.spf.getquser_id());
                    System.out.println(LinKeApp.spf.getquser_id());
                    // A TextHttpResponseHandler created on the main thread delivers its callbacks
                    // on that thread, which is why the replies can start activities and show
                    // toasts directly.
                    almc.post(URLManage.HOST + "/app/mydatashow.action", params, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            // 已离开本页时不再处理
                            if (getActivity() == null) {
                                // Without this return, building an Intent or Toast from a null
                                // activity would throw once the fragment is detached.
                                return;
                            }


                            try {
                                String str=new String(s);
                                System.out.println("str<<<<"+str);
                                // Expects a body shaped like {"data":{"quser":{"isAudit":n}}}.
                                // getJSONObject throws JSONException if a key is missing or is not
                                // an object; that lands in the catch below, so the tap shows
                                // nothing to the user.
                                JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                JSONObject jsonObject;
                                if(jobj.getJSONObject("quser")==null){
                                    jsonObject =null;

                                }else {
                                    jsonObject = jobj.getJSONObject("quser");
                                }
                                // getInt also throws JSONException when isAudit is missing or not
                                // numeric, which ends in the same catch.
                                final int isAudit = jsonObject.getInt("isAudit");
                                // Routing for the profile row, traced: 2 opens PerfectDataAty with
                                // first=false, 1 shows the "账号正在审核" (under review) toast, and 0
                                // opens PerfectDataAty with first=true. Any other number matches
                                // no branch, and nothing happens.
                                if (isAudit == 2) {
                                    startActAnim(new Intent(getActivity(), PerfectDataAty.class).putExtra("first", false));
                                } else if (isAudit == 1) {
                                    Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();
                                } else if (isAudit == 0) {
                                    Intent it = new Intent(getActivity(),
                                            PerfectDataAty.class);
                                    it.putExtra("first", true);
                                    startActAnim(it);


                                }

                            } catch (JSONException e) {
                                // Parse errors are only printed to the log; the user gets no
                                // message.
                                e.printStackTrace();

                            }

                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            // A network or server failure only runs the base handler, so the tap
                            // gives no feedback, unlike setheadinf, which shows a toast.
                            super.onFailure(i, headers, s, throwable);
                        }
                    });
                    break;


                case R.id.my_yongjin:
                    // The local flag is checked before any request. While it is false no server
                    // call is made and only the completion dialog appears.
                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    // Gated features use a stricter rule than the profile row:
                                    // only 2 opens the target (here the commission record screen),
                                    // and both 0 and 1 show the "under review" toast. Other values
                                    // do nothing.
                                    final int isAuditss = jsonObject.getInt("isAudit");
                                    if (isAuditss == 2) {
                                        startActAnim(new Intent(getActivity(), ActYongJinJiLu.class));


                                    } else if (isAuditss == 1 || isAuditss == 0) {
                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });

                    } else {
                        // Shown when LinKeApp.PERFECT is false; the same dialog, with the same
                        // text and the same positive action, appears in every gated branch of this
                        // file.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        // A null listener still closes the dialog when "取消" is tapped, because
                        // AlertDialog dismisses itself on button clicks.
                        dialog.setNegativeButton("取消", null);
                        // Opens PerfectDataAty with first=true and username set to LinKeApp.phone.
                        // It calls plain startActivity rather than startActAnim, so this launch
                        // does not use the helper that every other launch in the file goes
                        // through.
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                // Wallet button: the same flag check, request and isAudit rule as the commission
                // button, but an isAudit of 2 opens ActQianBao.
                case R.id.my_qianbao:
                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }


                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    // A missing isAudit throws here, so the wallet stays closed
                                    // and only a stack trace is logged.
                                    final int isAudits =jsonObject.getInt("isAudit");

                                    if (isAudits == 2) {
                                        startActAnim(new Intent(getActivity(), ActQianBao.class));

                                    } else if (isAudits == 1 || isAudits == 0) {

                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });

                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Row handler for the feature list: position i follows the gongNeng order, so 0 is deal
     * management and 5 is more settings. Rows 0 to 4 are gated by LinKeApp.PERFECT and by the
     * server's isAudit; row 5 opens immediately.
     */
    private AdapterView.OnItemClickListener list_ocl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (i) {
                case 0:  //成交管理
                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    // Same rule as the header buttons: 2 opens the target, 0 or 1
                                    // shows the toast, and any other number does nothing.
                                    final int isAudits =jsonObject.getInt("isAudit");

                                    if (isAudits == 2) {
                                        // The shared intent field is overwritten here and started
                                        // at once; no other code reads it afterwards.
                                        intent = new Intent(getActivity(), KnockdownMangerActivity.class);
                                        startActAnim(intent);

                                    } else if (isAudits == 1 || isAudits == 0) {
                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });


                    } else {
                        // The builder is final only so the inner class could capture it, but the
                        // click listener uses its own dialog parameter instead.
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                // Invite friends: same gating, and an isAudit of 2 opens ActMyFenXiangXiazai.
                case 1:  //邀请好友
                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    final int isAudits =jsonObject.getInt("isAudit");

                                    if (isAudits == 2) {
                                        intent = new Intent(getActivity(), ActMyFenXiangXiazai.class);
                                        startActAnim(intent);

                                    } else if (isAudits == 1 || isAudits == 0) {
                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });
                    } else {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                // Credit level: same gating, and an isAudit of 2 opens ActMyXinYong.
                case 2:  //信用等级

                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    final int isAudits =jsonObject.getInt("isAudit");

                                    if (isAudits == 2) {
                                        intent = new Intent(getActivity(), ActMyXinYong.class);
                                        startActAnim(intent);
                                    } else if (isAudits == 1 || isAudits == 0) {
                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });

                    } else {

                        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                // My messages: same gating, but the target is the general ActCommonList screen,
                // which is configured through extras.
                case 3:  //我的消息
                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    final int isAudits =jsonObject.getInt("isAudit");

                                    if (isAudits == 2) {
                                        intent = new Intent(getActivity(), ActCommonList.class);
                                        // ActCommonList is told what to show only through these
                                        // extras: the title text and the MY_MSG_LIST code that
                                        // selects the message list.
                                        intent.putExtra("title", "我的消息");
                                        intent.putExtra("jmpCode", ActCommonList.MY_MSG_LIST);
                                        startActAnim(intent);
                                    }else if (isAudits == 1 || isAudits == 0) {
                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });

                    } else {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                // 领客金榜 ranking row: same gating, and an isAudit of 2 opens RanklistActivity.
                case 4:  //领客金榜
                    if (LinKeApp.PERFECT) {
                        final AsyncHttpClient almc1 = new AsyncHttpClient();
                        RequestParams params1 = new RequestParams();
                        params1.put("quser_id", LinKeApp.spf.getquser_id());
                        System.out.println(LinKeApp.spf.getquser_id());
                        almc1.post(URLManage.HOST + "/app/mydatashow.action", params1, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                if (getActivity() == null) {
                                    return;
                                }

                                try {
                                    String str=new String(s);
                                    System.out.println("str<<<<"+str);
                                    JSONObject jobj = new JSONObject(s).getJSONObject("data");
                                    JSONObject jsonObject;
                                    if(jobj.getJSONObject("quser")==null){
                                        jsonObject =null;

                                    }else {
                                        jsonObject = jobj.getJSONObject("quser");
                                    }
                                    final int isAudits =jsonObject.getInt("isAudit");

                                    if (isAudits == 2) {
                                        intent = new Intent(getActivity(), RanklistActivity.class);
                                        startActAnim(intent);
                                    }else if (isAudits == 1 || isAudits == 0) {
                                        Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                super.onFailure(i, headers, s, throwable);
                            }
                        });

                    } else {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent it = new Intent(getActivity(),
                                        PerfectDataAty.class);
                                it.putExtra("first", true);
                                it.putExtra("username", LinKeApp.phone);
                                startActivity(it);
                            }
                        });
                        dialog.show();
                    }
                    break;
                // More settings has no profile-flag or audit check, so it is reachable in every
                // state, including before the profile is completed.
                case 5:  //更多设置

                    intent = new Intent(getActivity(), ActMyMore.class);
                    startActAnim(intent);
                    break;
                default:
                    break;

            }

        }
    };


    @Override
    public void onStart() {
        // The header is fetched on every onStart rather than once in onCreateView, so returning
        // from the profile or other screens shows fresh name, phone and picture.
        super.onStart();
        setheadinf();
    }

    /**
     * Loads the header data for the stored quser_id through URLManage.setMyHeadInf and writes it
     * into the views found in initView. It needs initView to have run first, since the views it
     * fills are null before that.
     */
    public void setheadinf() {
        RequestParams params = new RequestParams();
        params.put("quser_id", LinKeApp.spf.getquser_id());
        // The handler decodes the reply as UTF-8 before parsing it as JSON, which keeps the
        // Chinese names intact.
        URLManage.setMyHeadInf(params, new JsonHttpResponseHandler("UTF-8") {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Skips the toast when the fragment is no longer attached, since there is then no
                // Context to show it with.
                if (getContext() != null) {
                    // A status of 0 means no HTTP response arrived at all; any other code means
                    // the server answered with an error status.
                    if (statusCode == 0) { // http请求失败
                        T.showShort(getContext(), R.string.http_failure);
                    } else {// 服务器返回失败信息
                        T.showShort(getContext(), R.string.server_failure);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                System.out.println(response);
                try {
                    JSONObject data=response.getJSONObject("data");
                    // Trace: with isAudit 0 the name field shows a prompt to complete the profile,
                    // and the phone field keeps its old text. Any other value shows realName and
                    // Mobile_phone1.
                    if(data.getInt("isAudit")==0){
                        tv_name.setText("您还没有完善资料哦!去完善");
                    }else{
                           tv_name.setText(data.getString("realName"));
                    tv_phonNum.setText(data.getString("Mobile_phone1"));}

                    // The picture is loaded for every isAudit value, including 0; ImageLoader
                    // fills img_head asynchronously using the shared LinKeApp.options.
                    String s = data.getString("Picture");
                    Log.e("pppppp", s);
                    ImageLoader.getInstance().displayImage(s, img_head, LinKeApp.options);
                    // Saves the phone number into LinKeApp.spf on every successful load, whatever
                    // isAudit is. It runs last, so a missing Picture key means the phone is not
                    // saved either.
                    LinKeApp.spf.setquserPhone(data.getString("Mobile_phone1"));
                } catch (JSONException e) {
                    // JSON errors are only printed, so the header keeps whatever text and image it
                    // showed before.
                    e.printStackTrace();
                }
            }
        });

    }

}
