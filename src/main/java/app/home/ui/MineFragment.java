/*
 * Shows the signed-in member's profile page: name, avatar, balances, level and guardian marks, and
 * links to the account screens. initView binds the views and registers for EventBus. lazyLoad
 * requests GetMemberInfo, and its result callback fills the views, keeps the user info in userInfo
 * and writes tags on avatarImage and levelIcon that the settings and QR handlers read back later.
 * A pull to refresh, or any non-null String event after avatarImage is bound, calls lazyLoad
 * again. initData wires each clickable view to a handler that opens an activity, and a few
 * handlers first check the loaded data.
 */
package app.home.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.UserDataBean;
import com.welberix.shop365.ui.activity.AccountChargeActivity;
import com.welberix.shop365.ui.activity.CommunityEditActivity;
import com.welberix.shop365.ui.activity.DepositActivity;
import com.welberix.shop365.ui.activity.GoodsCollectActivity;
import com.welberix.shop365.ui.activity.GuardianActivity;
import com.welberix.shop365.ui.activity.LifeActivity;
import com.welberix.shop365.ui.activity.MemberCardActivity;
import com.welberix.shop365.ui.activity.OrderListActivity;
import com.welberix.shop365.ui.activity.PropertyActivity;
import com.welberix.shop365.ui.activity.PropertyListActivity;
import com.welberix.shop365.ui.activity.RewardListActivity;
import com.welberix.shop365.ui.activity.SettingActivity;
import com.welberix.shop365.ui.activity.ShopIntroduceActivity;
import com.welberix.shop365.ui.activity.SignInActivity;
import com.welberix.shop365.ui.activity.WebActivity;
import com.welberix.shop365.ui.activity.WebImageActivity;
import com.welberix.shop365.ui.dialog.QRDialog;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import com.bumptech.glide.Glide;
import app.fragment.BaseFragment;
import app.list.decor.AppUtil;
import app.net.ApiResult;
import d.l.c.j.a_2;
import d.l.c.l.e_2;
import d.q.a.b.c.a.f_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    public TextView moneyText;
    public TextView payableText;
    public TextView nameText;
    public TextView depositButton;
    public ImageView levelIcon;
    public ImageView guardianIcon;
    public TextView balanceText;
    public TextView collectText;
    public TextView communityText;
    public SmartRefreshLayout refreshLayout;
    public TextView allOrdersText;
    public TextView paidOrdersText;
    public ImageView qrIcon;
    /**
     * Starts as an empty bean, so onGuardianClick can read it before the first load. Each result
     * with code 0 replaces it.
     */
    public UserDataBean.UserInfoBean userInfo = new UserDataBean.UserInfoBean();
    public TextView pendingOrdersText;
    public ImageView shopIntroIcon;
    public TextView lifeText;
    public RelativeLayout signInLayout;
    public ShapeTextView rechargeButton;
    public TextView memberCardText;
    public TextView guardianButton;
    public TextView rewardText;
    public TextView propertyText;
    public ImageView lifeIcon;
    public ImageView propertyIcon;
    public TextView serviceText;
    public ImageView settingsIcon;
    public TextView rulesText;
    public RoundedImageView avatarImage;
    /**
     * The default MMKV instance, set in initView. It supplies username, bindCom and the two image
     * URLs, and receives level.
     */
    public MMKV storage;
    public ImageView topBackground;
    public ImageView borderImage;
    public TextView giftBalanceText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        // storage is read later in this method and by onResume and loadBackgroundImages.
        storage = MMKV.defaultMMKV();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        settingsIcon = view.findViewById(R.id.settingsIcon);
        avatarImage = view.findViewById(R.id.avatarImage);
        nameText = view.findViewById(R.id.nameText);
        qrIcon = view.findViewById(R.id.qrIcon);
        levelIcon = view.findViewById(R.id.levelIcon);
        guardianIcon = view.findViewById(R.id.guardianIcon);
        balanceText = view.findViewById(R.id.balanceText);
        propertyIcon = view.findViewById(R.id.propertyIcon);
        giftBalanceText = view.findViewById(R.id.giftBalanceText);
        payableText = view.findViewById(R.id.payableText);
        collectText = view.findViewById(R.id.collectText);
        communityText = view.findViewById(R.id.communityText);
        moneyText = view.findViewById(R.id.moneyText);
        allOrdersText = view.findViewById(R.id.allOrdersText);
        depositButton = view.findViewById(R.id.depositButton);
        rechargeButton = view.findViewById(R.id.rechargeButton);
        paidOrdersText = view.findViewById(R.id.paidOrdersText);
        pendingOrdersText = view.findViewById(R.id.pendingOrdersText);
        guardianButton = view.findViewById(R.id.guardianButton);
        serviceText = view.findViewById(R.id.serviceText);
        memberCardText = view.findViewById(R.id.memberCardText);
        signInLayout = view.findViewById(R.id.signInLayout);
        shopIntroIcon = view.findViewById(R.id.shopIntroIcon);
        rulesText = view.findViewById(R.id.rulesText);
        lifeIcon = view.findViewById(R.id.lifeIcon);
        lifeText = view.findViewById(R.id.lifeText);
        rewardText = view.findViewById(R.id.rewardText);
        propertyText = view.findViewById(R.id.propertyText);
        topBackground = view.findViewById(R.id.topBackground);
        borderImage = view.findViewById(R.id.borderImage);
        refreshLayout.B(false);
        refreshLayout.F(this::onRefresh);
        // nameText is set only here, from the stored username, and the member info load never
        // changes it. onQrClick and onServiceClick read it back.
        nameText.setText(storage.decodeString("username"));
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void lazyLoad() {
        // The reply goes to the overrides below: b receives the ApiResult and f receives an
        // Exception.
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        request.b("GetMemberInfo");
        ((e_2) request).p(new a_2<ApiResult<UserDataBean>>(this) {
            @Override
            public void d(Call call) {

            }

            @Override
            public void b(ApiResult<UserDataBean> result) {
                // t(true) runs before the code check, so it is called for every result, including
                // error codes, while f calls t(false).
                refreshLayout.t(true);
                // On a non-zero code the message goes to i_2.f, and userInfo and the views stay as
                // they were.
                if (result.getCode() != 0) {
                    d.l.f.i_2.f(result.getMsg());
                    return;
                }
                // Background images are reloaded only on a result with code 0.
                loadBackgroundImages();
                userInfo = result.getData().getUserInfo();
                moneyText.setText(AppUtil.formatAmount(userInfo.getStorageFreezing()));
                // The note appears only when the formatted onlyFee is not "0.00", and is cleared
                // otherwise. The note itself prints the raw onlyFee, not the formatted one.
                if (!AppUtil.formatAmount(userInfo.getOnlyFee()).equals("0.00")) {
                    payableText.setText("(其中" + userInfo.getOnlyFee() + "元仅能抵扣物业费)");
                } else {
                    payableText.setText("");
                }
                giftBalanceText.setText(AppUtil.formatAmount(userInfo.getCoupon()));
                balanceText.setText(AppUtil.formatAmount(userInfo.getUsdt()));
                // Glide.with throws for a destroyed activity, so the avatar load is skipped when
                // the reply arrives after the activity is gone. The tag below is still set.
                if (!AppUtil.isActivityDestroyed(getActivity())) {
                    Glide.with(getActivity())
                            .load(userInfo.getIcon())
                            .error(R.drawable.default_avatar)
                            .placeholder(R.drawable.default_avatar)
                            .into(avatarImage);
                }
                // These tags are the only copy of icon and level that onSettingsClick and
                // onQrClick read. level becomes a String by concatenation, e.g. 3 becomes "3".
                avatarImage.setTag(userInfo.getIcon());
                levelIcon.setTag(userInfo.getLevel() + "");
                depositButton.setVisibility(View.VISIBLE);
                shopIntroIcon.setVisibility(View.GONE);
                // Guardian status 2 shows the icon and any other value hides it. onGuardianClick
                // treats 1 as pending and 2 as already a guardian.
                if (userInfo.getGuardian() == 2) {
                    guardianIcon.setVisibility(View.VISIBLE);
                } else {
                    guardianIcon.setVisibility(View.GONE);
                }
                // The level icon is shown when the four amounts sum above zero. For example, all
                // zero except storageFreezing 5 gives 5 > 0, so it is shown; all zero gives 0, so
                // it is hidden.
                if (userInfo.getUsdt() + userInfo.getUsdtFreezing() + userInfo.getStorage() + userInfo.getStorageFreezing() > 0) {
                    levelIcon.setVisibility(View.VISIBLE);
                } else {
                    levelIcon.setVisibility(View.GONE);
                }
                depositButton.setVisibility(View.GONE);
                shopIntroIcon.setVisibility(View.GONE);
                // The level is saved under "level" in MMKV on each load with code 0.
                storage.encode("level", userInfo.getLevel());
            }

            @Override
            public void f(Exception e) {
                // On the exception path userInfo, the tags and all views keep their previous
                // values.
                super.f(e);
                refreshLayout.t(false);
                d.l.f.i_2.f(e.getMessage());
            }

            @Override
            public void g(Call call) {

            }
        });
    }

    @Override
    public void initData() {
        rechargeButton.setOnClickListener(this::onRechargeClick);
        nameText.setOnClickListener(v -> {
        });
        guardianButton.setOnClickListener(this::onGuardianClick);
        propertyText.setOnClickListener(this::onPropertyClick);
        memberCardText.setOnClickListener(this::onMemberCardClick);
        signInLayout.setOnClickListener(this::onSignInClick);
        shopIntroIcon.setOnClickListener(this::onShopIntroClick);
        settingsIcon.setOnClickListener(this::onSettingsClick);
        depositButton.setOnClickListener(this::onDepositClick);
        lifeIcon.setOnClickListener(this::onLifeIconClick);
        lifeText.setOnClickListener(this::onLifeClick);
        propertyIcon.setOnClickListener(this::onPropertyListClick);
        rewardText.setOnClickListener(this::onRewardClick);
        communityText.setOnClickListener(this::onCommunityEditClick);
        allOrdersText.setOnClickListener(this::onAllOrdersClick);
        paidOrdersText.setOnClickListener(this::onPaidOrdersClick);
        pendingOrdersText.setOnClickListener(this::onPendingOrdersClick);
        serviceText.setOnClickListener(this::onServiceClick);
        collectText.setOnClickListener(this::onCollectClick);
        qrIcon.setOnClickListener(this::onQrClick);
        rulesText.setOnClickListener(this::onRulesClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A fragment that is hidden and shown again gets no onResume, so the same StatusBarUtil.setLightMode call as
     * in onResume is repeated here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setLightMode(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventBusBean) {
        // Any non-null string triggers a reload. The avatarImage check drops events that arrive
        // before initView has bound the views.
        if (eventBusBean != null && avatarImage != null) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getActivity());
        // MMKV decodeInt gives 0 when bindCom is absent, which leaves the layout's text. Only a
        // non-zero value changes the label, and nothing in this class sets it back.
        if (storage.decodeInt("bindCom") != 0) {
            communityText.setText("更换社区");
        }
    }

    /**
     * Reads both image URLs from MMKV at call time and starts each load through post on its view.
     * Returns at once when topBackground is not yet bound.
     */
    public void loadBackgroundImages() {
        if (topBackground == null) {
            return;
        }
        String imgUrl = storage.decodeString("mine_top");
        topBackground.post(() -> loadTopImage(imgUrl));
        String borderUrl = storage.decodeString("mine_border");
        borderImage.post(() -> loadBorderImage(borderUrl));
    }

    private void loadBorderImage(String url) {
        // A missing or failed URL leaves invoice_bg_mine shown, since it serves as both
        // placeholder and error image.
        Glide.with(borderImage)
                .load(url)
                .error(R.drawable.invoice_bg_mine)
                .placeholder(R.drawable.invoice_bg_mine)
                .into(borderImage);
    }

    private void loadTopImage(String url) {
        // White is shown while loading and on failure.
        Glide.with(topBackground)
                .load(url)
                .error(R.color.white)
                .placeholder(R.color.white)
                .into(topBackground);
    }

    /**
     * The refresh layout argument is not used. The reload goes through lazyLoad.
     */
    private void onRefresh(f_2 refreshLayout1) {
        lazyLoad();
    }

    private void onSettingsClick(View v) {
        // Before the first successful load both tags are null, and both strings become "null": ""
        // + null and String.valueOf of a null Object each give "null".
        String uri = "" + avatarImage.getTag();
        String level = String.valueOf(levelIcon.getTag());
        startActivityWithObjs(SettingActivity.class, uri, "" + level);
    }

    private void onDepositClick(View v) {
        startActivity(DepositActivity.class);
    }

    private void onLifeIconClick(View v) {
        startActivity(LifeActivity.class);
    }

    private void onLifeClick(View v) {
        startActivity(LifeActivity.class);
    }

    private void onPropertyListClick(View v) {
        startActivity(PropertyListActivity.class);
    }

    private void onRewardClick(View v) {
        startActivity(RewardListActivity.class);
    }

    private void onCommunityEditClick(View v) {
        startActivity(CommunityEditActivity.class);
    }

    private void onAllOrdersClick(View v) {
        // OrderListActivity gets index 0, 1 or 2 for the all, paid and pending order entries.
        startActivityWithIndex(OrderListActivity.class, 0);
    }

    private void onPaidOrdersClick(View v) {
        startActivityWithIndex(OrderListActivity.class, 1);
    }

    private void onPendingOrdersClick(View v) {
        startActivityWithIndex(OrderListActivity.class, 2);
    }

    private void onServiceClick(View v) {
        // id and name both come from nameText, so the uid and name parameters carry the same text,
        // each encoded for the query.
        String id = Uri.encode(nameText.getText().toString());
        String name = Uri.encode(nameText.getText().toString());
        startActivityWithObjs(WebActivity.class, "在线客服", "https://im.app.example/chatIndex?kid=kf1&avatar=&lang=cn&refer=app&extra=&uid=" + id + "&name=" + name);
    }

    private void onCollectClick(View v) {
        startActivity(GoodsCollectActivity.class);
    }

    private void onQrClick(View v) {
        // An empty name opens no dialog. Otherwise the dialog gets the name and the avatar tag,
        // which is "null" before the first load.
        if (nameText.getText().toString().isEmpty()) {
            return;
        }
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(getContext());
        builder.i(true);
        BasePopupView dialog = new QRDialog(getContext(), nameText.getText().toString(), "" + avatarImage.getTag());
        builder.d(dialog);
        dialog.J();
    }

    private void onRulesClick(View view) {
        startActivityWithObjs(WebImageActivity.class, "购物规则", "https://cdn.app.example/gouwuguize%403x.png");
    }

    private void onRechargeClick(View view) {
        // Passes the balance as displayed: the formatted usdt amount after a load, or the layout's
        // own text before one.
        startActivityWithObj(AccountChargeActivity.class, balanceText.getText().toString());
    }

    private void onGuardianClick(View view) {
        // Status 1 and status 2 each stop with a message. Any other value, or a null userInfo,
        // opens GuardianActivity. Before the first load, the empty bean's value decides.
        if (userInfo != null && userInfo.getGuardian() == 1) {
            d.l.f.i_2.f("请等待审核");
            return;
        }
        if (userInfo != null && userInfo.getGuardian() == 2) {
            d.l.f.i_2.f("已经是守护者，请勿重新提交");
            return;
        }
        startActivity(GuardianActivity.class);
    }

    private void onPropertyClick(View view) {
        startActivity(PropertyActivity.class);
    }

    private void onMemberCardClick(View v) {
        startActivity(MemberCardActivity.class);
    }

    private void onSignInClick(View v) {
        startActivity(SignInActivity.class);
    }

    private void onShopIntroClick(View v) {
        startActivity(ShopIntroduceActivity.class);
    }
}
