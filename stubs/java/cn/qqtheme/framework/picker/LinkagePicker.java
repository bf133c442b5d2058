// Stand-in for AndroidPicker's picker.LinkagePicker: two or three linked wheels, each later wheel
// filled from the choice in the wheels before it.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fst, Snd and Trd are never used in this stub, and every wheel holds plain strings. The library's
 * LinkagePicker uses them as the item types of its three levels.
 */
public class LinkagePicker<Fst, Snd, Trd> extends WheelPicker {

    private final DataProvider provider;
    private OnStringPickListener onStringPickListener;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private int selectedThirdIndex;
    private String selectedFirstItem = "";
    private String selectedSecondItem = "";
    private String selectedThirdItem = "";

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    /** Two wheels from lists: the second wheel shows secondList.get(first index). */
    public LinkagePicker(Activity activity, final ArrayList<String> firstList,
                         final ArrayList<ArrayList<String>> secondList) {
        this(activity, new DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                return secondList.get(firstIndex);
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        });
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        setSelectedIndex(firstIndex, secondIndex, 0);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.selectedFirstIndex = firstIndex;
        this.selectedSecondIndex = secondIndex;
        this.selectedThirdIndex = thirdIndex;
    }

    protected int getSelectedFirstIndex() {
        return selectedFirstIndex;
    }

    protected int getSelectedSecondIndex() {
        return selectedSecondIndex;
    }

    protected int getSelectedThirdIndex() {
        return selectedThirdIndex;
    }

    public void setOnStringPickListener(OnStringPickListener onStringPickListener) {
        this.onStringPickListener = onStringPickListener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView firstView = createWheelView();
        layout.addView(firstView, wheelParams());
        final WheelView secondView = createWheelView();
        layout.addView(secondView, wheelParams());
        final WheelView thirdView = createWheelView();
        if (!provider.isOnlyTwo()) {
            layout.addView(thirdView, wheelParams());
        }

        List<String> firstData = provider.provideFirstData();
        if (selectedFirstIndex >= firstData.size()) {
            selectedFirstIndex = 0;
        }
        firstView.setItems(firstData, selectedFirstIndex);
        selectedFirstItem = firstView.getSelectedItem();
        fillSecond(secondView, thirdView);

        firstView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedFirstIndex = index;
                selectedFirstItem = item;
                selectedSecondIndex = 0;
                selectedThirdIndex = 0;
                fillSecond(secondView, thirdView);
            }
        });
        secondView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedSecondIndex = index;
                selectedSecondItem = item;
                selectedThirdIndex = 0;
                fillThird(thirdView);
            }
        });
        thirdView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedThirdIndex = index;
                selectedThirdItem = item;
            }
        });
        return layout;
    }

    private LinearLayout.LayoutParams wheelParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    private void fillSecond(WheelView secondView, WheelView thirdView) {
        List<String> secondData = provider.provideSecondData(selectedFirstIndex);
        if (selectedSecondIndex >= secondData.size()) {
            selectedSecondIndex = 0;
        }
        secondView.setItems(secondData, selectedSecondIndex);
        selectedSecondItem = secondView.getSelectedItem();
        fillThird(thirdView);
    }

    private void fillThird(WheelView thirdView) {
        if (provider.isOnlyTwo()) {
            selectedThirdItem = "";
            return;
        }
        List<String> thirdData = provider.provideThirdData(selectedFirstIndex, selectedSecondIndex);
        if (thirdData == null) {
            thirdData = new ArrayList<>();
        }
        if (selectedThirdIndex >= thirdData.size()) {
            selectedThirdIndex = 0;
        }
        thirdView.setItems(thirdData, selectedThirdIndex);
        selectedThirdItem = thirdView.getSelectedItem();
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener != null) {
            onStringPickListener.onPicked(selectedFirstItem, selectedSecondItem, selectedThirdItem);
        }
    }

    /** Supplies the items of each wheel from the choices before it. */
    public interface DataProvider {
        boolean isOnlyTwo();

        @NonNull
        List<String> provideFirstData();

        @NonNull
        List<String> provideSecondData(int firstIndex);

        @Nullable
        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    /** Told the chosen texts on submit; the third is "" with two wheels. */
    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
