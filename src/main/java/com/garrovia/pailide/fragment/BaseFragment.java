/*
 * Base for fragments whose views are built from a layout id. Each subclass supplies the layout and
 * two setup hooks. onCreateView chains inflate, ButterKnife binding and the hooks, then returns
 * the root view.
 */
package com.garrovia.pailide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 首页各 tab 的基类：加载 getContentView() 布局、绑定控件，再依次调用 initView 与 initEvent。
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        // Binding comes before initView so fields annotated with @BindView are already set when
        // the subclass uses them.
        ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    /**
     * Must return a layout resource id; it is inflated on every onCreateView call.
     */
    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initEvent();
}
