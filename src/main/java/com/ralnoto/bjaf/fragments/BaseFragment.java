/*
 * Base fragment that inflates its view binding by reflection from the subclass's type argument,
 * routes clicks on listed ids to onClicked, and forwards permission results to EasyPermissions.
 * Calls run in this order: onCreate creates the handler; onCreateView inflates the binding,
 * attaches click listeners and then calls initViews; onDestroyView clears binding; onDestroy drops
 * queued messages. The sendMsg helpers post to a handler that holds the fragment weakly and passes
 * each message to handleMessage only while the fragment is visible. Subclasses must check binding
 * for null in callbacks that can outlive the view.
 */
package com.ralnoto.bjaf.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.interfaces.HandleBackInterface;
import com.ralnoto.bjaf.utils.HandleBackUtil;
import com.ralnoto.bjaf.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment
		implements EasyPermissions.PermissionCallbacks, HandleBackInterface, View.OnClickListener {
	public static final String LoadingTAG = "LoadingTAG";
	/**
	 * Created in onCreate, so sendMsg and its variants must not be called before then.
	 */
	protected Handler mBaseFragmentHandler;
	/**
	 * Set in setViewBinging and cleared in onDestroyView, so it is non-null only between those two
	 * calls.
	 */
	protected T binding;
	protected Activity mAttachActivity;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		LogUtil.d(getClass().getSimpleName(), " onAttach invoke");
		mAttachActivity = (Activity) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(getClass().getSimpleName(), " onCreate invoke");
		mBaseFragmentHandler = new BaseFragmentHandler(this);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		LogUtil.d(getClass().getSimpleName(), " onCreateView invoke");
		View view = setViewBinging();
		// initViews runs only after the binding exists and click listeners are attached.
		if (view == null) {
			throw new IllegalArgumentException("getLayoutView can not return null");
		}
		initViews(view);
		return view;
	}

	/**
	 * Use ViewBinding in Fragment
	 */
	public View setViewBinging() {
		// For AssistFragment this is BaseFragment<FragmentAssistBinding>, so argument 0 is
		// FragmentAssistBinding and its static inflate(LayoutInflater) is called with a null
		// receiver. The concrete class must extend BaseFragment directly with a type argument;
		// otherwise the type is not parameterized and binding stays unset.
		Type type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			try {
				Class<T> clazz = (Class<T>)
						((ParameterizedType) type).getActualTypeArguments()[0];
				Method method = clazz.getMethod("inflate", LayoutInflater.class);
				binding = (T) method.invoke(null, getLayoutInflater());
			} catch (NoSuchMethodException e) {
				LogUtil.e(getClass().getSimpleName(), "NoSuchMethodException = " + e.toString());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				LogUtil.e(getClass().getSimpleName(), "IllegalAccessException = " + e.toString());
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				LogUtil.e(getClass().getSimpleName(), "InvocationTargetException = " + e.toString());
				e.printStackTrace();
			}
		}
		// The root is inflated without a parent container; the fragment manager attaches it.
		return bingClick(binding.getRoot(), bindClickId());
	}

	/**
	 * 点击事件绑定
	 */
	private View bingClick(View v, int[] ids) {
		// A null array binds nothing; every listed id must exist in the layout, since the result
		// of findViewById is used unchecked.
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				v.findViewById(ids[i]).setOnClickListener(this);
			}
		}
		return v;
	}

	/**
	 * 只需绑定要点击的Id然后在onClicked()中响应
	 */
	@Override
	public void onClick(View v) {
		onClicked(v);
	}

	/**
	 * 作用同onClick方法
	 */
	protected abstract void onClicked(View view);

	/**
	 * 绑定点击ID
	 */
	protected abstract int[] bindClickId();

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtil.d(getClass().getSimpleName(), " onViewCreated invoke");
	}

	/**
	 * 初始化控件
	 */
	public abstract void initViews(View view);

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.d(getClass().getSimpleName(), " onStart invoke");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d(getClass().getSimpleName(), " onResume invoke");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d(getClass().getSimpleName(), " onPause invoke");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.d(getClass().getSimpleName(), " onStop invoke");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.d(getClass().getSimpleName(), " onDestroyView invoke");
		// Dropping the binding here lets the views be collected while the fragment instance lives
		// on, for example in the back stack.
		binding = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d(getClass().getSimpleName(), " onDestroy invoke");
		if (mBaseFragmentHandler != null) {
			// A null token removes every pending callback and message, so none is delivered after
			// destruction.
			mBaseFragmentHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.d(getClass().getSimpleName(), " onDetach invoke");
	}

	/**
	 * 处理各自业务逻辑
	 */
	protected void handleMessage(Message msg) {
	}

	/**
	 * 通过handler发送消息
	 */
	public void sendMsg(int what, int param1, int param2) {
		// obtainMessage takes a message from the shared pool and sets this handler as its target.
		Message message = mBaseFragmentHandler.obtainMessage();
		message.what = what;
		message.arg1 = param1;
		message.arg2 = param2;
		mBaseFragmentHandler.sendMessage(message);
	}

	public void sendMsgDelayed(int what, int param1, int param2, long delayMillis) {
		Message message = mBaseFragmentHandler.obtainMessage();
		message.what = what;
		message.arg1 = param1;
		message.arg2 = param2;
		mBaseFragmentHandler.sendMessageDelayed(message, delayMillis);
	}

	public void sendMsgWithBundle(int what, int param1, int param2, Bundle bundle) {
		Message message = mBaseFragmentHandler.obtainMessage();
		message.what = what;
		message.arg1 = param1;
		message.arg2 = param2;
		// The bundle is passed to setData as given; the receiver reads it with getData.
		message.setData(bundle);
		mBaseFragmentHandler.sendMessage(message);
	}

	public void sendMsg(int what, int param1, int param2, Object obj) {
		Message message = mBaseFragmentHandler.obtainMessage();
		message.what = what;
		message.arg1 = param1;
		message.arg2 = param2;
		message.obj = obj;
		mBaseFragmentHandler.sendMessage(message);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions handles the request result.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		LogUtil.d(getClass().getSimpleName(), " onPermissionsGranted invoke");
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		LogUtil.d(getClass().getSimpleName(), " onPermissionsDenied invoke");
	}

	/**
	 * 用于处理Fragment的返回键
	 */
	@Override
	public boolean onBackPressed() {
		// The decision is delegated to HandleBackUtil with this fragment; true means the back
		// press was consumed.
		return HandleBackUtil.handleBackPress(this);
	}

	/**
	 * Handler with WeakReference
	 */
	private static class BaseFragmentHandler extends Handler {
		/**
		 * The weak reference keeps queued messages from holding the fragment in memory after it is
		 * gone.
		 */
		private WeakReference<BaseFragment> mFragmentWeakReference;

		/**
		 * Created with no Looper argument, so it binds to the looper of the creating thread, the
		 * one onCreate runs on.
		 */
		public BaseFragmentHandler(BaseFragment fragment) {
			mFragmentWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			BaseFragment baseFragment = mFragmentWeakReference.get();
			// Messages that arrive while the fragment is hidden, detached or collected are
			// discarded, not requeued.
			if (baseFragment != null && baseFragment.isVisible()) {
				baseFragment.handleMessage(msg);
			}
		}
	}
}
