package com.ralnoto.bjaf.fragments.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The DialogFragment twin of BaseFragment: T is read from the subclass's generic superclass at
 * runtime, so a subclass must extend BaseDialogFragment with a concrete ViewBinding type directly.
 * The binding is inflated in onCreateView, the ids of bindClickId are routed to onClicked, and
 * initView runs with binding already set (the dialog already exists at that point).
 */
public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment implements View.OnClickListener {
    protected T binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is used as a plain embedded fragment. The title must
        // be removed before the content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = setViewBinding(inflater, container);
        if (view == null) {
            // Reached when the generic argument cannot be read or inflate fails. Those reflection
            // errors are only logged above.
            throw new IllegalArgumentException("getLayoutView can not return null");
        }
        initView(view);
        return view;
    }

    /**
     * Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class named by
     * the generic argument.
     */
    @SuppressWarnings("unchecked")
    private View setViewBinding(LayoutInflater inflater, ViewGroup container) {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                // Only the direct superclass is read. A subclass of a concrete dialog sees no
                // ParameterizedType and gets no binding.
                Class<T> clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                Method method = clazz.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // attachToParent is false because DialogFragment adds the returned view itself.
                binding = (T) method.invoke(null, inflater, container, false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogUtil.e(getClass().getSimpleName(), "setViewBinding: " + e.toString());
                e.printStackTrace();
            }
        }
        if (binding == null) {
            return null;
        }
        View root = binding.getRoot();
        int[] ids = bindClickId();
        if (ids != null) {
            for (int id : ids) {
                // Every id must exist in the layout, or findViewById returns null and this throws.
                root.findViewById(id).setOnClickListener(this);
            }
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    /**
     * 初始化控件
     */
    protected abstract void initView(View rootView);

    /**
     * 绑定点击ID
     */
    protected abstract int[] bindClickId();

    /**
     * 只需绑定要点击的Id然后在onClicked()中响应
     */
    protected abstract void onClicked(View v);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null after the view is gone. Nothing running later may touch it.
        binding = null;
    }
}
