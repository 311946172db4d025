/*
 * Shows skills in a four-column grid and returns the tapped one to the caller. processLogic asks
 * the presenter for the list. A tap stores the item in itemSel and has the presenter check its id.
 * The reply arrives in skillIsAuth, which puts itemSel, level and area in the result and finishes.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_list

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity

class SkillListActivity : BaseActivity<SkillListContract.Present>(),
    SkillListContract.View {

    override fun getLayoutRes(): Int = R.layout.activity_skill_list

    /**
     * apply returns the presenter itself after attaching this activity as its view, so presenter
     * callbacks reach this screen.
     */
    override fun getMPresenter(): SkillListContract.Present = SkillListPresent().apply {
        attachView(this@SkillListActivity)
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "选择技能"
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 4)
        adapter = SkillAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))
    }

    override fun processLogic() {
        mPresenter.getSkillList()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // The safe call registers the listener only if initAll has already created the adapter.
        adapter?.setOnItemClickListener { _, _, position ->
            itemSel = adapter?.getItem(position)
            mPresenter.skillIsAuth(itemSel?.id.toString())
        }
    }

    var adapter: SkillAdapter? = null
    var itemSel: SkillBean? = SkillBean()

    override fun getContext(): Context = mContext

    override fun getSkillList(mutableList: MutableList<SkillBean>?) {
        // A null or empty list clears old rows and shows layout_empty instead.
        if (mutableList == null || mutableList.size == 0) {
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {
            adapter?.setNewData(mutableList)
        }
    }

    override fun skillIsAuth(bean: SkillBean?) {
        setResult(RESULT_OK, Intent().apply {
            putExtra("bean", itemSel)
            putExtra("level", bean?.level)
            putExtra("area", bean?.area)
        })
        finish()
    }

    override fun onEmpty() {}

    override fun onError() {}

}
