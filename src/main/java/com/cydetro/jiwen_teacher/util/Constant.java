/*
 * Static lookup tables from server ids to display names, built once when the class loads.
 */
package com.cydetro.jiwen_teacher.util;

import android.content.Context;

import com.cydetro.jiwen_teacher.base.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the grades, subjects, school parts and education levels. The server sends their ids,
 * which start at 1: list entry id-1, map key id.
 */
public class Constant {

    public static final String[] eduList = {"大专", "本科", "硕士", "博士"};
    public static final String[] partList = {"小学", "初中", "高中"};
    public static final String[] subList = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"};
    /**
     * Twelve grades in one run, primary first, so grade id 7 is gradeList[6], the first of the
     * junior entries.
     */
    private static final String[] gradeList = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "高一", "高二", "高三"};

    public static final Map<Integer, String> gradeMap = new HashMap<>();
    public static final Map<Integer, String> subjectMap = new HashMap<>();

    static {
        // Keys are index + 1 to match the ids, so subject id 2 gives subList[1]. Education levels
        // and school parts get no map, so callers index those arrays with id - 1.
        for (int i = 0; i < gradeList.length; i++) {
            gradeMap.put(i + 1, gradeList[i]);
        }
        for (int i = 0; i < subList.length; i++) {
            subjectMap.put(i + 1, subList[i]);
        }
    }

    /**
     * Returns App.getInstance() as a Context, so static helpers can reach resources without an
     * activity.
     */
    public static Context getContext() {
        return App.getInstance();
    }
}
