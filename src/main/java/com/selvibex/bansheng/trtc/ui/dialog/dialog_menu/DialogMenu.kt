/*
 * Builds a bottom-sheet party menu whose items depend on role, room_type and isOnSeat, and shows
 * them in a five-column grid. Tapping an item dismisses the dialog and passes that item's label
 * string to mActionListener. The caller's handling therefore depends on these exact label strings.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_menu

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogMenu(
    var mContext: Context,
    var role: Int,
    var room_type: Int,
    var isOnSeat: Boolean,
    var mActionListener: (name: String?) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog3) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_menu
    }

    override fun initLogic() {


        var list = mutableListOf<MenuBean>()
        // Roles 1 and 2 get the management menu and every other role gets a short one. For
        // example, role 1 in room_type 1 while on a seat gets 10 items, role 2 off a seat gets 8,
        // and role 3 off a seat gets just task and share.
        when (role) {
            1, 2-> {
                list.add(MenuBean(R.mipmap.ic_party_setting, "派对设置"))
                list.add(MenuBean(R.mipmap.ic_party_manager, "派对管理"))
                // Music is offered only to users currently on a seat, in both branches.
                if (isOnSeat) {
                        list.add(MenuBean(R.mipmap.ic_party_music, "音乐"))
                    }
                list.add(MenuBean(R.mipmap.ic_party_task, "任务"))
                list.add(MenuBean(R.mipmap.ic_party_share, "分享"))
                list.add(MenuBean(R.mipmap.ic_party_bg, "更换背景"))
                list.add(MenuBean(R.mipmap.ic_party_gonggao, "派对公告"))
                list.add(MenuBean(R.mipmap.ic_party_naming, "冠名"))
                list.add(MenuBean(R.mipmap.ic_hot_delete, "热度清零"))
                // Revenue data needs both role 1 and room_type 1, so role 2 never sees it.
                if (role == 1 && room_type == 1) {
                    list.add(MenuBean(R.mipmap.ic_income_data, "营收数据"))
                }
            }
            else -> {
                if (isOnSeat) {
                    list.add(MenuBean(R.mipmap.ic_party_music, "音乐"))
                }
                list.add(MenuBean(R.mipmap.ic_party_task, "任务"))
                list.add(MenuBean(R.mipmap.ic_party_share, "分享"))


            }
        }




        // Five columns, so a 10-item menu takes exactly two rows.
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(mContext, 5)

        var menuAdapter: MenuAdapter? = MenuAdapter(list)


        menuAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        // Renaming any label above changes the string the listener receives, since the item's name
        // is all that gets passed on.
        menuAdapter?.setOnItemClickListener { _, view, position ->
            var item = menuAdapter?.getItem(position)
            // The dialog closes before the callback runs, so the callback can open another dialog
            // without this one still on screen.
            dismiss()
            mActionListener.invoke(item?.name)
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {
    }

    override fun show() {
        super.show()

        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p = window?.attributes
        p?.width = LinearLayout.LayoutParams.MATCH_PARENT //宽度设置为屏幕
        p?.height = LinearLayout.LayoutParams.WRAP_CONTENT //高度自适应

        window?.attributes = p
        // Anchored at the bottom with the ShowDialogBottom animation style applied to its window.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }
}
