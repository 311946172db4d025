/*
 * Shows a bottom dialog for sending gifts to users in a voice room. initAll reads the arguments
 * and keeps the occupied seats as possible recipients. It then shows either the seat row or a
 * single-user header, and asks the presenter for gift types and the chest image. The presenter
 * calls back getGiftType, which fills the pager with one GiftChildFragment per type and a
 * BagChildFragment last. btn_pay takes the checked recipients and the item chosen on the current
 * page and sends them through giveGiftToYou. The success callback, like each onResume, refreshes
 * the balance through getMoney.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_dialog_gift.*
import org.jetbrains.anko.internals.AnkoInternals

class DialogGift2 : BaseDialogFragment<GiftContract.Present>(), GiftContract.View {
    /**
     * Kept in step with mFragments: the title at index i belongs to fragment i. The last entry is
     * an empty title paired with the bag page.
     */
    var mTitle: MutableList<String> = ArrayList()
    var mFragments: MutableList<Fragment> = ArrayList()
    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null

    //所需传递的参数
    var userInfo = UserBean.UserinfoBean()
    var mVoiceRoomSeatEntityList = mutableListOf<VoiceRoomSeatEntity>()//麦位
    /**
     * The same list instance is handed to GiftSeatAdapter, so checked flags toggled through the
     * adapter are the ones btn_pay reads.
     */
    var giftSeatEntityList = mutableListOf<VoiceRoomSeatEntity>()//已经上麦的麦位
    var room_type: Int = 1//房间类型
    var adapter: GiftSeatAdapter? = null

    companion object {
        fun newInstance(args: Bundle?) = DialogGift2().apply { arguments = args }
    }

    /**
     * 0 means the seat row is always shown. Any other value shows the seat row only when userInfo
     * is sitting in an occupied seat.
     */
    var type: Int = 0

    //content_right
    var beanResultRight:GiftRightBean?=null
    /**
     * Preset quantities filled in initAll; name holds the number and content the phrase shown
     * beside it.
     */
    var beenRight:ArrayList<GiftRightBean> = arrayListOf()
    var popGiftRight: PopGiftRight?=null

    /**
     * Passed unchanged to every giveGiftToYou call.
     */
    var party_id = ""

    /**
     * Builds a GiftPresent and attaches this dialog to it as its view.
     */
    override fun getMPresenter(): GiftContract.Present {
        return GiftPresent().apply { attachView(this@DialogGift2) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_dialog_gift
    }

    override fun onStart() {
        super.onStart()
        // Full screen width and 60% of screen height: a 2000px tall screen gives a 1200px dialog
        // anchored to the bottom.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() * 6 / 10
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance also updates after coming back from
        // RechargeActivity.
        getMoney()
    }

    override fun initAll() {
        party_id = arguments?.getString("party_id") ?: ""
        room_type = arguments?.getInt("room_type", 1) ?: 1
        // The caller must put a seat list under "been" and a UserinfoBean under "bean"; these
        // casts expect both to be present.
        mVoiceRoomSeatEntityList = arguments?.getSerializable("been") as MutableList<VoiceRoomSeatEntity>
        userInfo = arguments?.getSerializable("bean") as UserBean.UserinfoBean
        type = arguments?.getInt("type") ?: 0

        //找出非空缺的麦位
        for (Bean in mVoiceRoomSeatEntityList) {
            Bean.checked = false
            if (Bean.isUsed) giftSeatEntityList.add(Bean)
        }
        //判断是否显示索要
        if (type == 0) {
            ll_user.visibility=View.GONE
            ll_users.visibility=View.VISIBLE
        }
        else
            giftSeatEntityList.filter { it.userId == userInfo.id }.run {
            when {
                this.isNotEmpty() -> {
                    ll_user.visibility=View.GONE
                    ll_users.visibility=View.VISIBLE
                    this[0].checked = true
                }
                else -> {
                    ll_user.visibility=View.VISIBLE
                    ll_users.visibility=View.GONE
                    ImageLoader.loadHead(mContext, riv, userInfo.avatar)
                    tv_nickname.text = userInfo.nickname
                }
            }
        }
        rv.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapter = GiftSeatAdapter(giftSeatEntityList)
        adapter?.bindToRecyclerView(rv)
        // The pager is built later, when the presenter calls getGiftType.
        getMPresenter().getGiftType()
        //content_right
        beenRight.run {
            // Cleared first so a second initAll does not duplicate the seven presets.
            this.clear()
            this.add(GiftRightBean().apply {
                this.name = "3344"
                this.content = "生生世世"
            })
            this.add(GiftRightBean().apply {
                this.name = "1314"
                this.content = "一生一世"
            })
            this.add(GiftRightBean().apply {
                this.name = "520"
                this.content = "我爱你"
            })
            this.add(GiftRightBean().apply {
                this.name = "199"
                this.content = "长相厮守"
            })
            this.add(GiftRightBean().apply {
                this.name = "66"
                this.content = "六六大顺"
            })
            this.add(GiftRightBean().apply {
                this.name = "10"
                this.content = "十全十美"
            })
            this.add(GiftRightBean().apply {
                this.name = "1"
                this.content = "一心一意"
            })
        }
        // The result arrives in getChestImg.
        getMPresenter().getChestImg()
    }

    override fun setListener() {
        //背包
        tv_bag.setOnClickListener {
            // The bag page is always the last fragment, so this jumps straight to it.
            svp.setCurrentItem(mFragments.size - 1)
        }
        //充值
        tv_recharge.setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), RechargeActivity::class.java, arrayOf())
        }
        //选择赠送的数量
        tv_count_gift_to.setOnClickListener(DialogGift2SetListenerClosure3(this))
        //选择索要麦位
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.run {
                this.checked = !this.checked
            }
            adapter?.notifyDataSetChanged()
            adapter?.data?.filter { !it.checked }.run {
                if (this.isNullOrEmpty()) {
                    tv_all.setBackgroundResource(R.drawable.bg_r99_f1832a)
                    tv_all.setTextColor(resources.getColor(R.color.white))
                } else {
                    tv_all.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                    tv_all.setTextColor(resources.getColor(R.color.white))
                }
            }
        }
        tv_all.setOnClickListener {
            // Acts as a select-all toggle. If every seat is already checked, or there are none,
            // all are cleared; otherwise all become checked.
            adapter?.data?.filter { !it.checked }.run {
                if (this.isNullOrEmpty()) {
                    adapter?.data?.forEach { it.checked = false }
                    adapter?.notifyDataSetChanged()
                    tv_all.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                    tv_all.setTextColor(resources.getColor(R.color.white))
                } else {
                    adapter?.data?.forEach { it.checked = true }
                    adapter?.notifyDataSetChanged()
                    tv_all.setBackgroundResource(R.drawable.bg_r99_f1832a)
                    tv_all.setTextColor(resources.getColor(R.color.white))
                }
            }
        }
        // Nothing is sent until getGiftType has filled mFragments.
        btn_pay.setOnClickListener {
            if (mFragments.isEmpty()) return@setOnClickListener
            // The page type picks the child fragment to read the selection from and the last
            // argument: 0 for a gift page, 1 for the bag page.
            if (mFragments[svp.currentItem] is GiftChildFragment) {
                val child = mFragments[svp.currentItem] as GiftChildFragment
                val bean = child.getCheckedGift()
                // Checked seats are used when the seat row is visible or userInfo has no id;
                // otherwise the single user from the arguments receives the gift.
                val ids = if (userInfo.id.isNullOrEmpty() || ll_users.visibility == View.VISIBLE) {
                    giftSeatEntityList.filter { it.checked }.run {
                        var tempIds = ""
                        for (bean in this) {
                            // Joins user ids with commas. Checked seats with ids a and b give
                            // "a,b," before the trailing comma is cut off below.
                            tempIds += "${bean.userId},"
                        }
                        if (tempIds.isNotEmpty()) tempIds.substring(0, tempIds.length - 1) else ""
                    }
                } else {
                    userInfo.id
                }
                // With no recipient the user gets a toast and no request is made.
                if (ids.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // The quantity is whatever text tv_count_gift_to shows. When no gift is selected,
                // an empty id is sent.
                getMPresenter().giveGiftToYou(ids, bean?.id ?: "", party_id, tv_count_gift_to.text.toString(),room_type,0 )
            } else {
                val child = mFragments[svp.currentItem] as BagChildFragment
                val bean = child.getCheckedBag()
                // Same recipient rule as the gift branch, applied to the bag selection.
                val ids = if (userInfo.id.isNullOrEmpty() || ll_users.visibility == View.VISIBLE) {
                    giftSeatEntityList.filter { it.checked }.run {
                        var tempIds = ""
                        for (bean in this) {
                            tempIds += "${bean.userId},"
                        }
                        if (tempIds.isNotEmpty()) tempIds.substring(0, tempIds.length - 1) else ""
                    }
                } else {
                    userInfo.id
                }
                if (ids.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                getMPresenter().giveGiftToYou(ids, bean?.id ?: "", party_id, tv_count_gift_to.text.toString(),room_type,1 )
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return mContext
    }

    @SuppressLint("SetTextI18n")
    override fun getGiftType(mutableList: MutableList<GiftTypeBean>?) {
        mutableList?.forEach {
            mTitle.add(it.name)
            val bundle = Bundle()
            bundle.putString("type", it.id)
            mFragments.add(GiftChildFragment.newInstance(bundle))
        }
        // Appended last so that index mFragments.size - 1 always means the bag, which tv_bag and
        // onPageSelected rely on.
        mTitle.add("")
        mFragments.add(BagChildFragment.newInstance(null))

        fragmentPagerAdapter =
            CustomFragmentPagerAdapter(mFragments.toTypedArray(), childFragmentManager)
        svp.adapter = fragmentPagerAdapter
        stl.setViewPager(svp, mTitle.toTypedArray())
        svp.offscreenPageLimit = 1
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // On the bag page the gift detail is shown and the balance and recharge entry are
                // hidden; every other page does the reverse.
                if (position == mFragments.size - 1) {
                    tv_bag.setTextColor(resources.getColor(R.color.white))
                    ll_gift_detail.visibility = View.VISIBLE
                    tv_j.visibility = View.GONE
                    tv_recharge.visibility = View.GONE
                } else {
                    tv_bag.setTextColor(resources.getColor(R.color.color_99))
                    ll_gift_detail.visibility = View.GONE
                    tv_j.visibility = View.VISIBLE
                    tv_recharge.visibility = View.VISIBLE
                }
                // On the page titled "宝箱" the count is fixed at 1, the count picker is disabled
                // and closed, and the chest explanation is shown.
                if (mTitle[svp.currentItem] == "宝箱") {
                    tv_count_gift_to.text = "1"
                    tv_count_gift_to.isClickable = false
                    tv_count_gift_to.isEnabled = false
                    popGiftRight?.dismiss()
                    ll_chest_explain.visibility = View.VISIBLE
                } else {
                    tv_count_gift_to.isClickable = true
                    tv_count_gift_to.isEnabled = true
                    ll_chest_explain.visibility = View.GONE
                }
            }
        })
        // Opens on the first tab, which is the first gift type, or the bag when no types came
        // back.
        stl.currentTab = 0
    }

    /**
     * 获取金额
     */
    fun getMoney() {
        // Posts with no parameters. Any error is ignored and the previous balance stays on screen.
        Net.post(mContext, UrlUtils().getUserJewel, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {
            }

            override fun onSuccess(t: Any?) {
                // Converts the untyped response to JSON and back into UserJewelBean. A null
                // response leaves tv_j with null text.
                val bean = if (t != null) JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java) else null
                tv_j?.text = bean?.jewel
            }

        })
    }

    /**
     * After a successful send the balance is fetched again, since the gift changed it.
     */
    override fun giveGiftToYou(s: String?) {
        getMoney()
        ToastUtils.showShort("赠送成功")
    }

    /**
     * Loads into iv_chest_explain, which becomes visible only on the chest page.
     */
    override fun getChestImg(img: String?) {
        ImageLoader.loadImageNoDefault(mContext, iv_chest_explain, img)
    }
}
