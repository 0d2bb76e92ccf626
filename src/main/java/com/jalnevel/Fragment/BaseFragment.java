package com.jalnevel.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the home screen's fragments (hosted by MainActivity through its support fragment
 * manager). A subclass names its layout in getLayout(); onCreateView inflates it unless the
 * subclass overrides onCreateView itself.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayout();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }
}
