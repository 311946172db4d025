/*
 * Runs the attire shop screen: four tabs in a pager, a jewel balance, and a buy button. Drive and
 * hat use their own fragments; the other two tabs reuse BubbleFragment with types 3 and 4. The
 * balance is requested from the presenter in processLogic, in onResume and after each purchase.
 * Buying reads the selected attire_id from the current tab's fragment and asks DialogPay to
 * confirm. The presenter is then asked to add the item with type 1 or 2. EventBus registration in
 * initAll is undone in onDestroy, and events with code 1005 preview an attire in the header.
 */
package com.selvibex.bansheng.ui.mine.attire

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay
import com.selvibex.bansheng.ui.mine.attire.bubble.BubbleFragment
import com.selvibex.bansheng.ui.mine.attire.drive.DriveFragment
import com.selvibex.bansheng.ui.mine.attire.hat.HatFragment
import com.selvibex.bansheng.ui.mine.attire.mybag3.MyBag3Activity
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import com.selvibex.bansheng.widget.ScrollViewPager
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class AttireActivity : BaseActivity<AttireContract.Present>(), AttireContract.View {

	override fun attireAddToMyBack() {
		 // The presenter calls this after a purchase completes, and refetching the balance updates
		 // the header.
		 mPresenter?.getUserJewel()
	}

	override fun getUserJewel(bean: UserJewelBean?) {
		// A null bean or a null jewel shows "0".
		findViewById<TextView>(R.id.tv_jewel).text = bean?.jewel ?: "0"
	}

	override fun getContext(): Context = mContext
	
	override fun onError() {
	}
	
	override fun onEmpty() {
	}
	
	override fun getMPresenter(): AttireContract.Present = AttirePresent().apply {  attachView(this@AttireActivity) }

	override fun initAll() {
		EventBusUtils.register(this)
		findViewById<TextView>(R.id.tv_title).text = "装扮商城"
		ImageLoader.loadHead(mContext,findViewById(R.id.riv),MyApplication.getInstance().getUser_2().userinfo.avatar)
		initFragment();
	}
	override fun onResume() {
		super.onResume()
		mPresenter?.getUserJewel()
	}
	override fun setListener() {
		findViewById<ImageView>(R.id.iv_left).setOnClickListener{
			onBackPressed()
		}
		findViewById<TextView>(R.id.tv_my_bag).setOnClickListener {
			startActivity<MyBag3Activity>()
		}
		findViewById<TextView>(R.id.tb_buy).setOnClickListener {
			// These casts assume the fragment order set in initFragment, so reordering the array
			// breaks them. Both ids are read whatever tab is current.
			val attire_id1 = (mFragments[0] as DriveFragment).attire_id
			val attire_id2 = (mFragments[1] as HatFragment).attire_id
			val currentTab = findViewById<ScrollViewPager>(R.id.svp).currentItem
			// The empty-selection check covers only the first two tabs, because the buy button is
			// hidden on the others.
			if ((currentTab == 0 && attire_id1.isNullOrEmpty()) || (currentTab == 1 && attire_id2.isNullOrEmpty())){
				ToastUtils.showShort("请先选择您需要购买的装扮")
				return@setOnClickListener
			}
			// The purchase is sent only when the dialog reports type 1, and the current tab is
			// read again at that moment.
			DialogPay(mContext){type->
				if (type == 1){
					when(findViewById<ScrollViewPager>(R.id.svp).currentItem){
						// The type argument matches each fragment's bundle type: 1 for drive, 2
						// for hat.
						0 -> mPresenter?.attireAddToMyBack((mFragments[0] as DriveFragment).attire_id,1)
						1 -> mPresenter?.attireAddToMyBack((mFragments[1] as HatFragment).attire_id,2)
					}
				}
			}.show()

		}
	}

	override fun processLogic() {
		mPresenter?.getUserJewel()
	}

	/**
	 * Stays empty until initFragment fills it, so the buy handler's index 0 and 1 need that call
	 * to have happened first.
	 */
	private var mFragments = arrayOf<Fragment>()
	private lateinit var adapter : CustomFragmentPagerAdapter
	private lateinit var mTitle: Array<String>

	override fun getLayoutRes(): Int {
		return R.layout.activity_attire
	}

	fun initFragment() {
		mTitle = arrayOf("座驾", "头饰", "尾灯", "气泡")
		val driveFragment = DriveFragment.newInstance(bundleOf("type" to 1))
		val hatFragment = HatFragment.newInstance(bundleOf("type" to 2))
		val lightsFragment = BubbleFragment.newInstance(bundleOf("type" to 3))
		val bubbleFragment = BubbleFragment.newInstance(bundleOf("type" to 4))
		mFragments = arrayOf(driveFragment,hatFragment,lightsFragment, bubbleFragment)
		adapter = CustomFragmentPagerAdapter (mFragments, supportFragmentManager)

		findViewById<ScrollViewPager>(R.id.svp).adapter = adapter
		findViewById<SlidingTabLayout>(R.id.stl).setViewPager(findViewById<ScrollViewPager>(R.id.svp),mTitle)
		// A limit of 4 covers all three non-current pages, so no tab fragment is dropped while
		// switching.
		findViewById<ScrollViewPager>(R.id.svp).offscreenPageLimit = 4
		findViewById<ScrollViewPager>(R.id.svp).setScroll(false)
		findViewById<ScrollViewPager>(R.id.svp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				when (position) {
					0,1 -> { findViewById<TextView>(R.id.tb_buy).visibility = View.VISIBLE }
					// INVISIBLE rather than GONE keeps the button's layout space, so the screen
					// does not shift between tabs.
					2,3 -> { findViewById<TextView>(R.id.tb_buy).visibility = View.INVISIBLE }
				}
			}

		})
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBusUtils.unregister(this)
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	@Throws(MalformedURLException::class)
	fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
		// Only code 1005 is handled, and its data is treated as a URL string.
		if (event.code == 1005){
			// The file suffix chooses the preview type. For example, ".../car.svga" is parsed and
			// played in animationViewHead, while ".../car.png" is loaded as a still image into
			// animationViewHead2.
			if (event.data.toString().endsWith(".svga")){
				// Building the URL can throw MalformedURLException, which is why the method
				// declares it.
				SVGAParser(mContext).decodeFromURL(
					URL(
						event.data.toString()
					),
					object : SVGAParser.ParseCompletion {
						override fun onComplete(videoItem: SVGAVideoEntity) {
							findViewById<SVGAImageView>(R.id.animationViewHead).setVideoItem(videoItem)
							findViewById<SVGAImageView>(R.id.animationViewHead).startAnimation()
						}

						override fun onError() {
							ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
						}
					})
			}else{
				ImageLoader.loadImageNoDefault(mContext,findViewById(R.id.animationViewHead2),event.data.toString())
			}
		}
	}

}
