/*
 * Runs an exchange screen in one of two modes, "Money" or "Jewel", picked from the "type" intent
 * extra. initAll asks the presenter for that mode's option list and binds the matching adapter to
 * the grid, and the presenter's callbacks fill that adapter. The user either taps a preset option,
 * which sets rechar_id, or types an amount. Submit sends exactly one of these two to the
 * presenter, disables the button and starts a 3-second timer that enables it again. type and
 * rechar_id are shared by all the listeners, and typing a new amount clears rechar_id.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log.ExchangeLogActivity
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean

import kotlinx.android.synthetic.main.activity_exchange.*
import org.jetbrains.anko.startActivity

/**
 * 兑换页面
 */

class ExchangeActivity : BaseActivity<ExchangeContract.Present>(), ExchangeContract.View {
    private var adapterMoney: ExchangeAdapterMoney? = null
    private var adapterJewel: ExchangeAdapterJewel? = null
    /**
     * Any value other than "Money" or "Jewel" matches no branch below, so no list loads and submit
     * sends nothing.
     */
    private var type = "Money"
    /**
     * Id of the tapped preset option; empty means submit falls back to the typed amount.
     */
    private var rechar_id = ""

    override fun getMPresenter(): ExchangeContract.Present {
        return ExchangePresent().apply {
            attachView(this@ExchangeActivity)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_exchange

    override fun initAll() {
        type = intent?.getStringExtra("type") ?: "Money"
        rv.layoutManager = GridLayoutManager(mContext, 2)

        // Both adapters are built whatever the mode, so the listeners in setListener can be
        // attached to either one; only the one for the current mode is bound to rv.
        adapterMoney = ExchangeAdapterMoney(arrayListOf())
        adapterJewel = ExchangeAdapterJewel(arrayListOf())

        when (type) {
            "Money" -> {
                //零钱
                tv_title.text = "兑换零钱"
                tv_list_title.text = "兑换零钱"
                //请求兑换列表
                mPresenter?.getExchangeConfig()
                adapterMoney?.bindToRecyclerView(rv)
            }
            "Jewel" -> {
                //钻石
                tv_title.text = "兑换钻石"
                tv_list_title.text = "兑换钻石"
                //请求兑换列表
                mPresenter?.getExchsoundConfig()
                adapterJewel?.bindToRecyclerView(rv)
            }

        }

        // Only onFinish does anything: 3000 ms after start() the submit button is enabled again,
        // which limits repeat submits to one per three seconds.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                btn_submit.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        tv_exchange_log.setOnClickListener {
            startActivity<ExchangeLogActivity>("type" to type)
        }

        // Single choice: every item is unchecked, the tapped one is checked and its id kept. The
        // typed amount is then cleared. For example, "50" becoming "" reaches afterTextChanged
        // with an empty result, so it neither reloads the list nor clears rechar_id.
        adapterMoney?.setOnItemClickListener { adapter, view, i ->
            var item = adapterMoney?.getItem(i)
            adapterMoney?.data?.forEach { it.isChecked = false }
            item?.isChecked = true
            rechar_id = item?.id ?: ""
            adapterMoney?.notifyDataSetChanged()
            et_number.setText("")
        }

        adapterJewel?.setOnItemClickListener { adapter, view, i ->
            var item = adapterJewel?.getItem(i)
            adapterJewel?.data?.forEach { it.isChecked = false }
            item?.isChecked = true
            rechar_id = item?.id ?: ""
            adapterJewel?.notifyDataSetChanged()
            et_number.setText("")
        }

        // before is recorded in beforeTextChanged, so afterTextChanged can tell a real edit from
        // setting the same text again.
        et_number.addTextChangedListener(object : TextWatcher {
            var before = ""
            var after = ""
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                before = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                after = s.toString()
                if (!StringUtils.equalsIgnoreCase(before, after)) {
                    // A non-empty typed amount reloads the option list and drops any preset id, so
                    // submit uses the typed text instead of an older selection.
                    if (after.isNotEmpty()) {
                        when (type) {
                            "Money" -> {
                                //零钱
                                //请求兑换列表
                                mPresenter?.getExchangeConfig()
                            }
                            "Jewel" -> {
                                //钻石
                                //请求兑换列表
                                mPresenter?.getExchsoundConfig()
                            }

                        }
                        rechar_id = ""
                    }
                }
            }
        })

        btn_submit?.setOnClickListener {
            // A preset selection wins over typed text; each call passes one value and null for the
            // other.
            if (rechar_id.isNotEmpty()) {
                when (type) {
                    "Money" -> {
                        //零钱
                        mPresenter?.exchange(rechar_id, null)
                        btn_submit.isEnabled = false
                        timer?.start()
                    }
                    "Jewel" -> {
                        //钻石
                        mPresenter?.exchangeSoundcoin(rechar_id, null)
                        btn_submit.isEnabled = false
                        timer?.start()
                    }

                }
            } else {
                var number = et_number.text.toString()
                if (number.isNotEmpty()) {
                    when (type) {
                        "Money" -> {
                            //零钱
                            mPresenter?.exchange(null, et_number.text.toString())
                            btn_submit.isEnabled = false
                            timer?.start()
                        }
                        "Jewel" -> {
                            //钻石
                            mPresenter?.exchangeSoundcoin(null, et_number.text.toString())
                            btn_submit.isEnabled = false
                            timer?.start()
                        }

                    }
                } else {
                    // Reached when no option is selected and the field is empty; nothing is sent.
                    ToastUtils.showShort("请先选择或输入兑换金额")
                }
            }
        }
    }

    override fun getContext(): Context = mContext

    /**
     * onEmpty and onError only hide the loading dialog; the adapter keeps whatever data it already
     * shows.
     */
    override fun onEmpty() {
        hideDialog()
    }

    override fun onError() {
        hideDialog()
    }

    override fun getExchangeConfig(mutableList: MutableList<ExchangeBean>?) {
        adapterMoney?.setNewData(mutableList)
    }

    override fun getExchsoundConfig(mutableList: MutableList<ExchangeBean>?) {
        adapterJewel?.setNewData(mutableList)
    }

    /**
     * Cancelling stops onFinish from touching btn_submit after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * Shows the result in a dialog with only the right button. Its callback enables submit at once
     * instead of waiting for the timer.
     */
    override fun exchange(msg: String) {
        var bean = DialogCommonBean().apply {
            btnLeftIsVisibility = false
            btnTextR = "确定"
        }
        var dialogCommon = DialogCommon(mContext, msg, "", bean) {
            btn_submit.isEnabled = true
        }
        dialogCommon.show()
    }

    override fun exchangeSoundcoin(msg: String) {
        var bean = DialogCommonBean().apply {
            btnLeftIsVisibility = false
            btnTextR = "确定"
        }
        // The callback is empty, so in Jewel mode only the timer enables submit again.
        var dialogCommon = DialogCommon(mContext, msg, "", bean) {
        }
        dialogCommon.show()
    }


    var timer: CountDownTimer? = null
}
