/*
 * Turns a link's query parameters into a screen launch, and keeps a weak handle on the foreground
 * activity. startToActivity parses the numbers activity, arg1 and arg2 from the URL into static
 * fields. A switch on activity then picks the target class and the extras it builds from arg1 and
 * arg2; routes 20 and 21 first check the stored "user_real" flag. The instance half is written by
 * setCurrentActivity and read by getCurrentActivity and getCurrentActivityName, which
 * PopLayerMessageManager uses to decide where to show a pop-up.
 */
package com.garrovia.pailide.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrovia.pailide.activity.AddressActivity;
import com.garrovia.pailide.activity.ApplyCashActivity;
import com.garrovia.pailide.activity.ApplyForStoreActivity;
import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.AuctionRecordActivity;
import com.garrovia.pailide.activity.BindAccountActivity;
import com.garrovia.pailide.activity.DetailRecordActivity;
import com.garrovia.pailide.activity.HomeNewsActivity;
import com.garrovia.pailide.activity.HomeSendActivity;
import com.garrovia.pailide.activity.IdentityAuthentication;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.MyCouponActivity;
import com.garrovia.pailide.activity.MyFansActivity;
import com.garrovia.pailide.activity.MySendAuctionActivity;
import com.garrovia.pailide.activity.MyWalletActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.ProfitRechargeActivity;
import com.garrovia.pailide.activity.SendAuctionActivity;
import com.garrovia.pailide.activity.SettingActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.activity.UpPwdActivity;
import com.garrovia.pailide.activity.UserVipActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.activity.vip.NewTaskActivity;
import com.garrovia.pailide.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class MyActivityManager {
    /**
     * Created when the class loads, so getInstance returns it from the first call on; the field is
     * public and non-final, so assigning it replaces the shared instance.
     */
    public static MyActivityManager sInstance = new MyActivityManager();
    /**
     * Weak, so holding the current activity here does not keep a finished activity in memory; null
     * until setCurrentActivity is first called.
     */
    public WeakReference<Activity> sCurrentActivityWeakRef;
    /**
     * Route code from the last parsed link. It is static and only overwritten when the link
     * carries the parameter, so a link without "activity" reuses the previous call's code, or 0
     * before any call.
     */
    public static int activity;
    /**
     * First numeric argument, with the same carry-over rule; routes read it as an id, a store id,
     * a MainActivity type or, for route 17, the goods kind.
     */
    public static int arg1;
    /**
     * Second numeric argument, used only by route 17 as the goods id.
     */
    public static int arg2;
    public static MyActivityManager getInstance() {

        return sInstance;
    }

    /**
     * Launches the screen coded in urlString. For a link whose query is
     * activity=17&arg1=2&arg2=55, the fields become 17, 2 and 55, and StoreGoodsDetailActivity
     * opens with shopId "55". A parameter that is present but not a decimal int makes
     * Integer.parseInt throw NumberFormatException before anything starts. A code with no case,
     * such as 0 or 6, starts nothing.
     */
    public static void startToActivity(Context context,String urlString){
        Uri uri=Uri.parse(urlString);
        if (uri.getQueryParameter("activity")!=null)activity= Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("activity")));
        if (uri.getQueryParameter("arg1")!=null)arg1= Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("arg1")));
        if (uri.getQueryParameter("arg2")!=null)arg2= Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("arg2")));
        switch (activity){
            case 1 : Intent intent1=new Intent(context,MainActivity.class);
                    // Passes arg1 as an int extra under "type".
                    intent1.putExtra("type",arg1);
                    context.startActivity(intent1);
                    break;
            case 2 : Intent intent4=new Intent(context,HomeNewsActivity.class);
                    context.startActivity(intent4);
                    break;
            case 3 : Intent intent2=new Intent(context,MainActivity.class);
                    // Unlike route 1, this "type" extra is the String "4", not an int.
                    intent2.putExtra("type","4");
                    context.startActivity(intent2);
                    break;
            case 4 : Intent intent3=new Intent(context,HomeSendActivity.class);
                    context.startActivity(intent3);
                    break;
            case 5 : Intent intent5=new Intent(context,InviteActivity.class);
                    context.startActivity(intent5);
                    break;
            case 7 : Intent intent7=new Intent(context,OrderActivity.class);
                    intent7.putExtra("id",arg1);
                    context.startActivity(intent7);
                    break;
            case 8 : Intent intent8=new Intent(context,MyWalletActivity.class);
                    context.startActivity(intent8);
                    break;
            case 9 : Intent intent9=new Intent(context,WebViewActivity.class);
                    // Hands the whole incoming link, query included, to the web view as its "url"
                    // extra.
                    intent9.putExtra("url",urlString);
                    intent9.putExtra("title","示例商城");
                    context.startActivity(intent9);
                    break;
            case 10 : Intent intent10=new Intent(context,ProfitRechargeActivity.class);
                    context.startActivity(intent10);
                    break;
            case 11 : Intent intent11=new Intent(context,AddressActivity.class);
                    context.startActivity(intent11);
                    break;
            case 12 : Intent intent12=new Intent(context,ApplyForStoreActivity.class);
                    context.startActivity(intent12);
                    break;
            case 13 : Intent intent13=new Intent(context,StoreDetailActivity.class);
                    // arg1 + "" turns the int into text, so 42 travels as "42".
                    intent13.putExtra("storeId",arg1+"");
                    context.startActivity(intent13);
                    break;
            case 14 : Intent intent14=new Intent(context,MyCouponActivity.class);
                    context.startActivity(intent14);
                    break;
            case 15 : Intent intent15=new Intent(context,DetailRecordActivity.class);
                    intent15.putExtra("id",arg1);
                    context.startActivity(intent15);
                    break;
                case 16 : Intent intent16=new Intent(context,AuctionRecordActivity.class);
                    intent16.putExtra("id",arg1);
                    context.startActivity(intent16);
                    break;
            // arg1 picks the goods screen: 1 opens the newbie one, 2 the store one, and anything
            // else the auction one, including 0 when no arg1 was ever parsed. All three get arg2
            // as the string extra "shopId".
            case 17 : if (arg1==1){
                    Intent intent17=new Intent(context,NewbiesGoodsDetailActivity.class);
                    intent17.putExtra("shopId",arg2+"");
                    context.startActivity(intent17);
                }else if (arg1==2){
                    Intent intent17=new Intent(context, StoreGoodsDetailActivity.class);
                    intent17.putExtra("shopId",arg2+"");
                    context.startActivity(intent17);
                }else {
                    Intent intent17=new Intent(context,AuctionGoodsDetailActivity.class);
                    intent17.putExtra("shopId",arg2+"");
                    context.startActivity(intent17);
                }
                break;
            case 18: Intent intent18=new Intent(context,MySendAuctionActivity.class);
                intent18.putExtra("id",arg1);
                context.startActivity(intent18);
                break;
            case 19 : Intent intent19=new Intent(context,IdentityAuthentication.class);
                    context.startActivity(intent19);
                    break;
            // The cast assumes "user_real" was stored as a String; an unset value yields "" and so
            // leads to identity authentication.
            case 20 : String user_real1= (String) SPUtils.get(context,"user_real","");
                    // Only the exact value "1" counts as verified; any other value sends the user
                    // to IdentityAuthentication instead of the cash screen.
                    if (user_real1.equals("1")){
                        Intent intent20=new Intent(context,ApplyCashActivity.class);
                        intent20.putExtra("type","2");
                        context.startActivity(intent20);
                    }else {
                        Intent intent20=new Intent(context,IdentityAuthentication.class);
                        context.startActivity(intent20);
                    }
                    break;
            case 21 : String user_real2= (String) SPUtils.get(context,"user_real","");
                // Same verification gate as route 20, here guarding account binding.
                if (user_real2.equals("1")){
                    Intent intent21=new Intent(context,BindAccountActivity.class);
                    context.startActivity(intent21);
                }else {
                    Intent intent21=new Intent(context,IdentityAuthentication.class);
                    context.startActivity(intent21);
                }
                break;
            case 22 : Intent intent22=new Intent(context,UserVipActivity.class);
                    context.startActivity(intent22);
                    break;
            case 23 : Intent intent23=new Intent(context,MyFansActivity.class);
                context.startActivity(intent23);
                break;
            case 24 : Intent intent24=new Intent(context,SendAuctionActivity.class);
                context.startActivity(intent24);
                break;
            case 25 : Intent intent25=new Intent(context,SettingActivity.class);
                context.startActivity(intent25);
                break;
            case 26 : Intent intent26=new Intent(context,UpPwdActivity.class);
                context.startActivity(intent26);
                break;
            case 27 : Intent intent27=new Intent(context, NewTaskActivity.class);
                context.startActivity(intent27);
                break;
        }
    }

    /**
     * Returns null both before setCurrentActivity is ever called and after the referenced activity
     * has been garbage collected, so callers must handle null.
     */
    public Activity getCurrentActivity() {
        if (sCurrentActivityWeakRef != null) {
            return sCurrentActivityWeakRef.get();
        } else {
            return null;
        }
    }
    /**
     * Returns the simple class name, such as "MainActivity", or "" when no activity is held.
     */
    public String getCurrentActivityName(){
        if (sCurrentActivityWeakRef != null && sCurrentActivityWeakRef.get() != null) {
            return sCurrentActivityWeakRef.get().getClass().getSimpleName();
        } else {
            return "";
        }
    }
    /**
     * Replaces the previous reference on each call; passing null makes both getters report no
     * activity.
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
