/*
 * Binds the item_reg_group layout: a CardView root with a CheckBox, a plain View under
 * click_cover, two ImageViews, five TextViews and an included icons layout wrapped in its own
 * LayoutGroupIconBinding. Inflate builds the tree and calls bind. bind looks up the ten children
 * in a fixed order and stops at the first one missing, then constructs the binding with the
 * CardView root. The nested binding is created inside bind from a view already in this tree.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class ItemRegGroupBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CheckBox btnSelectGroup;

    @NonNull
    public final View clickCover;

    @NonNull
    public final ImageView greenTag;

    @NonNull
    public final ImageView groupBg;

    @NonNull
    public final TextView groupIntroduce;

    @NonNull
    public final TextView groupMembers;

    @NonNull
    public final TextView groupMembersOnline;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final TextView groupTag;

    /**
     * Binding of the included icons layout, built in bind from the view found under R.id.icons
     * rather than held as a plain child view.
     */
    @NonNull
    public final LayoutGroupIconBinding icons;

    /**
     * Takes every child already looked up and checked for null. The constructor itself checks
     * nothing, which is why only bind calls it.
     */
    private ItemRegGroupBinding(@NonNull CardView rootView, @NonNull CheckBox btnSelectGroup,
            @NonNull View clickCover, @NonNull ImageView greenTag, @NonNull ImageView groupBg,
            @NonNull TextView groupIntroduce, @NonNull TextView groupMembers,
            @NonNull TextView groupMembersOnline, @NonNull TextView groupName,
            @NonNull TextView groupTag, @NonNull LayoutGroupIconBinding icons) {
        this.rootView = rootView;
        this.btnSelectGroup = btnSelectGroup;
        this.clickCover = clickCover;
        this.greenTag = greenTag;
        this.groupBg = groupBg;
        this.groupIntroduce = groupIntroduce;
        this.groupMembers = groupMembers;
        this.groupMembersOnline = groupMembersOnline;
        this.groupName = groupName;
        this.groupTag = groupTag;
        this.icons = icons;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRegGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRegGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so a given parent yields layout params for the card
        // without adopting it. Attaching, when asked, happens by addView, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_reg_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRegGroupBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss. For example, if green_tag and
            // group_name are both absent, id is left at R.id.green_tag and only that name is
            // reported.
            id = R.id.btn_select_group;
            CheckBox btnSelectGroup = rootView.findViewById(id);
            if (btnSelectGroup == null) {
                break missingId;
            }

            id = R.id.click_cover;
            View clickCover = rootView.findViewById(id);
            if (clickCover == null) {
                break missingId;
            }

            id = R.id.green_tag;
            ImageView greenTag = rootView.findViewById(id);
            if (greenTag == null) {
                break missingId;
            }

            id = R.id.group_bg;
            ImageView groupBg = rootView.findViewById(id);
            if (groupBg == null) {
                break missingId;
            }

            id = R.id.group_introduce;
            TextView groupIntroduce = rootView.findViewById(id);
            if (groupIntroduce == null) {
                break missingId;
            }

            id = R.id.group_members;
            TextView groupMembers = rootView.findViewById(id);
            if (groupMembers == null) {
                break missingId;
            }

            id = R.id.group_members_online;
            TextView groupMembersOnline = rootView.findViewById(id);
            if (groupMembersOnline == null) {
                break missingId;
            }

            id = R.id.group_name;
            TextView groupName = rootView.findViewById(id);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.group_tag;
            TextView groupTag = rootView.findViewById(id);
            if (groupTag == null) {
                break missingId;
            }

            id = R.id.icons;
            // The included layout is found as a plain View by R.id.icons, then handed to
            // LayoutGroupIconBinding.bind to get its own typed children.
            View icons = rootView.findViewById(id);
            if (icons == null) {
                break missingId;
            }
            LayoutGroupIconBinding binding_icons = LayoutGroupIconBinding.bind(icons);

            // The cast needs rootView to be a CardView. Passing any other view type fails here
            // with a ClassCastException, after all lookups have succeeded.
            return new ItemRegGroupBinding((CardView) rootView, btnSelectGroup, clickCover,
                    greenTag, groupBg, groupIntroduce, groupMembers, groupMembersOnline, groupName,
                    groupTag, binding_icons);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
