package com.melvalin.astonenglish.ui.adapter;

/**
 * Grid of the Vocabulary report page, cells as in the report summary.
 */
public class VocabularyAdapter extends StudyReportGridViewAdapter {
}
