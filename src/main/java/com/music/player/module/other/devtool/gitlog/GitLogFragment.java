/*
 * Shows a fixed list of commit records in a list view with a white background. onCreate parses a
 * built-in string into MetadataRecord objects and wraps them in an adapter, and onActivityCreated
 * later attaches that adapter to the list, so loadCommits must run before the view is ready. Each
 * row prints the four fields of one record as labelled lines.
 */
package com.music.player.module.other.devtool.gitlog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.MetadataRecord;

public class GitLogFragment extends ListFragment {

    /**
     * Filled once by loadCommits and passed to the ArrayAdapter, which shows the items of this
     * list.
     */
    private List<MetadataRecord> commits;
    private GitLogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCommits();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is non-null here only because onCreate has already run loadCommits.
        setListAdapter(adapter);
        getListView().setBackgroundColor(Color.WHITE);
    }

    private void loadCommits() {
        commits = new ArrayList<>();

        // Entries are separated by "###", fields by "||": description, hash, author, date
        String logs = "[bugfix] Fix sensors tracker url||a12b40ae90||Morgan||2023\u5e7406\u670826\u65e5 17\u65f601\u520611\u79d2###[optimize] fix issues||79cde1e020||Morgan||2023\u5e7405\u670824\u65e5 17\u65f634\u520610\u79d2###[feature] replace libraries and imports||169f238ba3||Morgan||2023\u5e7405\u670824\u65e5 13\u65f634\u520601\u79d2###[feature] refactor package name||18c1b5e4fd||Morgan||2023\u5e7405\u670824\u65e5 13\u65f620\u520630\u79d2###[feature] new application id||a0f76fa5c5||Morgan||2023\u5e7405\u670824\u65e5 12\u65f617\u520638\u79d2###[feature] fix icon and some ui||4719af73af||Morgan||2023\u5e7405\u670824\u65e5 11\u65f645\u520632\u79d2###[feature] remove dylog||1546a7ee71||Morgan||2023\u5e7405\u670824\u65e5 11\u65f612\u520614\u79d2###[feature] replace strings||e57cebbae6||Morgan||2023\u5e7405\u670823\u65e5 17\u65f655\u520612\u79d2###[feature] remove ads placement ids||11c6f8e628||Morgan||2023\u5e7405\u670823\u65e5 17\u65f618\u520615\u79d2###[feature] remove ads sdk: Facebook, Vungle, AppLovin||b5e6049d7c||Morgan||2023\u5e7405\u670823\u65e5 17\u65f615\u520638\u79d2###";
        // String.split drops trailing empty strings, so the final "###" adds no blank record, and
        // the ten entries give ten records.
        String[] items = logs.split("###");
        if (items != null) {
            for (String item : items) {
                MetadataRecord commit = new MetadataRecord();
                // The pipes are escaped because split takes a regular expression, in which a bare
                // "|" would mean alternation.
                String[] fields = item.split("\\|\\|");
                if (fields != null) {
                    // Each entry needs at least four fields: a shorter one makes fields[1],
                    // fields[2] or fields[3] throw ArrayIndexOutOfBoundsException and abort
                    // onCreate.
                    commit.description = fields[0].trim();
                    commit.hash = fields[1].trim();
                    commit.author = fields[2].trim();
                    commit.date = fields[3].trim();
                }
                commits.add(commit);
            }
        }
        // getActivity is usable in onCreate because the fragment is attached by then.
        adapter = new GitLogAdapter(getActivity(), android.R.layout.simple_list_item_1, commits);
    }

    class GitLogAdapter extends ArrayAdapter<MetadataRecord> {

        public GitLogAdapter(@NonNull Context context, int resource, @NonNull List<MetadataRecord> commits) {
            super(context, resource, commits);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            MetadataRecord commit = getItem(position);
            // The base getView inflates simple_list_item_1, or reuses convertView, and writes the
            // item's toString into text1.
            convertView = super.getView(position, convertView, parent);

            TextView textView = convertView.findViewById(android.R.id.text1);
            // Clears the toString text set by the base getView so that only the labelled lines
            // remain.
            textView.setText("");
            textView.append("提交哈希：" + commit.hash + "\n");
            textView.append("提交作者：" + commit.author + "\n");
            textView.append("提交日期：" + commit.date + "\n");
            textView.append("提交描述：" + commit.description);
            return convertView;
        }
    }
}
