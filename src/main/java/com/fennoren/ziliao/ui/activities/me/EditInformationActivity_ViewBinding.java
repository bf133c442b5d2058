/*
 * Connects EditInformationActivity to its layout: the constructor finds sixteen TextViews and the
 * rlHip row and writes them into the activity's fields, then attaches a debouncing click listener
 * to sixteen views, and every one of them forwards to the activity's single onClick(View). The
 * View references for the clickable views are kept in this object only so unbind can remove their
 * listeners later. The binding must be created on the UI thread after the activity's content view
 * is set. unbind may run once; a second call throws.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditInformationActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null and uses that null as its
     * already-unbound marker.
     */
    private EditInformationActivity target;
    /**
     * Kept only so unbind can clear the click listener. rlHip is the one clickable view that is
     * also stored as a typed field on the target.
     */
    private View rlHipView;
    /**
     * The click-only views from here on get no field on the target, so the binding is the only
     * holder of their references.
     */
    private View btnBackView;
    private View rlNickView;
    private View rlSignView;
    private View rlAgeView;
    private View rlConstellationView;
    private View rlJobView;
    private View rlHwView;
    private View rlEducationView;
    private View rlCharacterView;
    private View rlEmotionStatusView;
    private View rlAcceptAppointmentView;
    private View rlTalentView;
    private View rlTopicView;
    private View rlHometownView;
    private View rlLovePlaceView;

    /**
     * Searches the whole window from its decor view, so the activity's layout must already be set
     * when this runs.
     */
    @UiThread
    public EditInformationActivity_ViewBinding(EditInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. The target's fields are written directly from this
     * class, so they cannot be private.
     */
    @UiThread
    public EditInformationActivity_ViewBinding(final EditInformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent or the view has another type. A layout change that drops or retypes a view
        // therefore fails here at bind time instead of later as a null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
        target.tvHw = Utils.findRequiredViewAsType(source, R.id.tvHw, "field 'tvHw'", TextView.class);
        target.tvHip = Utils.findRequiredViewAsType(source, R.id.tvHip, "field 'tvHip'", TextView.class);
        // rlHip is both a field and a click source. It is fetched once as a plain View, cast for
        // the field, and the same instance gets the listener. The message names both uses so the
        // error text is clear.
        view = Utils.findRequiredView(source, R.id.rlHip, "field 'rlHip' and method 'onClick'");
        target.rlHip = Utils.castView(view, R.id.rlHip, "field 'rlHip'", RelativeLayout.class);
        rlHipView = view;
        // The debouncing listener filters rapid repeat clicks, so a fast double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All sixteen listeners call the same method, so the activity has to tell the
                // source apart by v.getId().
                target.onClick(v);
            }
        });
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tvEducation, "field 'tvEducation'", TextView.class);
        target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.tvCharacter, "field 'tvCharacter'", TextView.class);
        target.tvEmotionStatus = Utils.findRequiredViewAsType(source, R.id.tvEmotionStatus, "field 'tvEmotionStatus'", TextView.class);
        target.tvAcceptAppointment = Utils.findRequiredViewAsType(source, R.id.tvAcceptAppointment, "field 'tvAcceptAppointment'", TextView.class);
        target.tvTalent = Utils.findRequiredViewAsType(source, R.id.tvTalent, "field 'tvTalent'", TextView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
        target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tvHometown, "field 'tvHometown'", TextView.class);
        target.tvLovePlace = Utils.findRequiredViewAsType(source, R.id.tvLovePlace, "field 'tvLovePlace'", TextView.class);
        // btn_back binds only the click handler and no field. tv_title's TextView above is the
        // title-bar view the activity receives as a field.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on each row follows one pattern: a required lookup, the reference stored for
        // unbind, and a listener forwarding to onClick. Adding a row means adding all three steps
        // plus the matching cleanup in unbind, or the listener outlives the binding.
        view = Utils.findRequiredView(source, R.id.rlNick, "method 'onClick'");
        rlNickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSign, "method 'onClick'");
        rlSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAge, "method 'onClick'");
        rlAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlConstellation, "method 'onClick'");
        rlConstellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlJob, "method 'onClick'");
        rlJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlHw, "method 'onClick'");
        rlHwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlEducation, "method 'onClick'");
        rlEducationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCharacter, "method 'onClick'");
        rlCharacterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlEmotionStatus, "method 'onClick'");
        rlEmotionStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAcceptAppointment, "method 'onClick'");
        rlAcceptAppointmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlTalent, "method 'onClick'");
        rlTalentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlTopic, "method 'onClick'");
        rlTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlHometown, "method 'onClick'");
        rlHometownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last lookup. A missing id here still throws after every earlier field has
        // been assigned, which leaves the target partly bound.
        view = Utils.findRequiredView(source, R.id.rlLovePlace, "method 'onClick'");
        rlLovePlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInformationActivity target = this.target;
        // target doubles as the bound flag: a second call finds null and throws instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here. A field added there without a
        // line here keeps its view referenced after unbind.
        target.tvTitle = null;
        target.tvNick = null;
        target.tvSign = null;
        target.tvAge = null;
        target.tvConstellation = null;
        target.tvJob = null;
        target.tvHw = null;
        target.tvHip = null;
        target.rlHip = null;
        target.tvEducation = null;
        target.tvCharacter = null;
        target.tvEmotionStatus = null;
        target.tvAcceptAppointment = null;
        target.tvTalent = null;
        target.tvTopic = null;
        target.tvHometown = null;
        target.tvLovePlace = null;

        // The listeners are anonymous classes that capture target, so each view must drop its
        // listener or it would keep the activity reachable. The view fields are then nulled so
        // this binding holds no views either.
        rlHipView.setOnClickListener(null);
        rlHipView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        rlNickView.setOnClickListener(null);
        rlNickView = null;
        rlSignView.setOnClickListener(null);
        rlSignView = null;
        rlAgeView.setOnClickListener(null);
        rlAgeView = null;
        rlConstellationView.setOnClickListener(null);
        rlConstellationView = null;
        rlJobView.setOnClickListener(null);
        rlJobView = null;
        rlHwView.setOnClickListener(null);
        rlHwView = null;
        rlEducationView.setOnClickListener(null);
        rlEducationView = null;
        rlCharacterView.setOnClickListener(null);
        rlCharacterView = null;
        rlEmotionStatusView.setOnClickListener(null);
        rlEmotionStatusView = null;
        rlAcceptAppointmentView.setOnClickListener(null);
        rlAcceptAppointmentView = null;
        rlTalentView.setOnClickListener(null);
        rlTalentView = null;
        rlTopicView.setOnClickListener(null);
        rlTopicView = null;
        rlHometownView.setOnClickListener(null);
        rlHometownView = null;
        rlLovePlaceView.setOnClickListener(null);
        rlLovePlaceView = null;
    }
}
