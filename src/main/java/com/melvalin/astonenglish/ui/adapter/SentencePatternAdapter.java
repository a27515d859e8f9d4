package com.melvalin.astonenglish.ui.adapter;

/**
 * Grid of the SentencePattern report page, cells as in the report summary.
 */
public class SentencePatternAdapter extends StudyReportGridViewAdapter {
}
