/*
 * Builds a two-level list from menu.txt. MenuUtil.getMenu with id 0 gives the courses, and calling
 * it again with a course's id gives that course's units. Both levels become single-entry maps
 * under the key "name" for SimpleExpandableListAdapter. A child tap maps the group and child
 * positions back to MenuData objects and closes the screen with them.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.MenuData;
import com.melvalin.astonenglish.utils.MenuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 学习报告的课程菜单: courses with their units from the menu asset. A chosen unit is returned as
 * the "menu" extra, and its course is kept in DataManager's course class.
 */
public class DrawerActivity extends BaseActivity {
    private static final String MENU_FILE = "menu.txt";

    @BindView(R.id.drawer_menu_list)
    ExpandableListView menuList;

    private List<MenuData> courses;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_drawer;
    }

    @Override
    protected void initView() {
        courses = MenuUtil.getMenu(this, 0, MENU_FILE);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (MenuData course : courses) {
            // Group i in groups and unit list i in children must line up, since the adapter pairs
            // them by index.
            groups.add(Collections.singletonMap("name", course.name));
            List<Map<String, String>> units = new ArrayList<>();
            for (MenuData unit : MenuUtil.getMenu(this, course.id, MENU_FILE)) {
                units.add(Collections.singletonMap("name", unit.name));
            }
            children.add(units);
        }
        // from and to are shared by both levels: the "name" value goes into text1 of each row
        // layout.
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        menuList.setAdapter(new SimpleExpandableListAdapter(this, groups, android.R.layout.simple_expandable_list_item_1,
                from, to, children, android.R.layout.simple_list_item_1, from, to));
        menuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MenuData course = courses.get(groupPosition);
                DataManager.getInstance().setCourseClass(getString(R.string.report_course_prefix) + course.name);
                // The unit list is read again here, so childPosition picks the right unit only
                // while MenuUtil returns the units in the same order as when the adapter was
                // built.
                setResult(RESULT_OK, new Intent().putExtra("menu", MenuUtil.getMenu(DrawerActivity.this, course.id, MENU_FILE).get(childPosition)));
                finish();
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }
}
