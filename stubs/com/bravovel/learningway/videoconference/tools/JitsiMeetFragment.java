// Stands in for the video-call SDK's JitsiMeetFragment: the fragment that holds the call view.
package com.bravovel.learningway.videoconference.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.conference.jitsi.JitsiMeetView;

public class JitsiMeetFragment extends Fragment {
    public JitsiMeetView jitsiMeetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        jitsiMeetView = new JitsiMeetView(getActivity());
        return jitsiMeetView;
    }
}
