package app.text;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

/**
 * 只限单选按钮的使用，无嵌套结构的这种用法
 */
public class RadioGroupHelper {
	/**
	 * 
	 * @param checkedRadioButton 默认选中项(也可以在xml中设置 android:checked="true")
	 * @param callback 回调
	 * @param radioGroup 单选按钮组
	 */
	public static void setupRadioGroup(@Nullable final RadioButton checkedRadioButton, 
			final SelectCallback<RadioButton> callback, final RadioButton ... radioGroup) {
		// With no buttons there is nothing to wire up or select.
		if(radioGroup==null || radioGroup.length==0){
			return;
		}
		for (RadioButton checkBtn : radioGroup) {
			checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton checkedBtn, boolean isChecked) {
					// Only a newly checked button acts; unchecking the others re-enters this
					// listener with false and stops here.
					if(isChecked){
						if(callback!=null){
							callback.onSelected((RadioButton) checkedBtn);
						}
						for (RadioButton checkBtn : radioGroup) {
							// Buttons are matched by instance, so buttons sharing an id still
							// uncheck each other.
							if(checkBtn!=checkedBtn){
								checkBtn.setChecked(false);
							}
						}
					}
				}
			});
		}
		
		// 选中默认项，其余项由监听器取消选中
		for (RadioButton checkBtn : radioGroup) {
			if(checkedRadioButton==null){
				checkBtn.setChecked(false);
			}else if(checkBtn==checkedRadioButton){
				checkBtn.setChecked(true);
				// Stops at the match and lets the listener clear the rest; a default that matches
				// no button changes nothing.
				return;
			}
		}
	}
	
	/** 选中时的回调接口 */
	public interface SelectCallback<E> {
		void onSelected(E selectedItem);
	}
}
