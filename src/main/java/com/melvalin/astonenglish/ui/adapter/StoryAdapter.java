package com.melvalin.astonenglish.ui.adapter;

/**
 * Grid of the Story report page, cells as in the report summary.
 */
public class StoryAdapter extends StudyReportGridViewAdapter {
}
