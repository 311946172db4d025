/*
 * Base fragment that inflates its root view once through setRootView and hands back that same view
 * on every later onCreateView. onViewCreated runs initView and then initData on the first pass
 * only, so a recreated view is neither re-inflated nor reinitialised.
 */
package com.selvibex.bansheng.ui.message.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseNavFragment extends Fragment {

    /**
     * 视图是否已初始化，在onViewCreated()首次执行后置为true
     */
    public boolean isFragmentViewInit = false ;
    /**
     * 持有当前fragment的视图，避免重复创建
     * */
    public View lastView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 仅在首次调用时创建根视图
        if (lastView == null){
            lastView = setRootView(inflater, container, savedInstanceState);
        }
        return lastView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 视图只初始化一次
        if (!isFragmentViewInit) {
            // super.onViewCreated is also called only on this first pass.
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
            // The flag is set after initData, so an exception thrown in initView or initData
            // leaves it false and the next onViewCreated runs both again.
            isFragmentViewInit = true;
        }

    }

    public abstract View setRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) ;

    public abstract void initView(View view);

    public abstract void initData();
}
