/*
 * Keeps one process-wide stack of objects. Push and pop work on the top, reads count positions
 * from the top, and the finishing methods cast entries to Activity and call finish on them. The
 * stack field is static, so every instance returned by getNaviManager works on the same stack.
 */
package com.lanvora.app.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackUtil {

    private static Stack<Object> naviStack = new Stack<Object>();

    private static ActivityStackUtil instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ActivityStackUtil getNaviManager() {
        if (instance == null) {
            instance = new ActivityStackUtil();
        }
        return instance;
    }

    public void pushObject(Object object) {
        naviStack.push(object);
    }

    public void popObject() {
        if (!naviStack.empty())
            naviStack.pop();
    }

    /**
     * 结束栈顶的 length 个 Activity（仅当栈中数量大于 length 时），不从栈中移除
     *
     * @param length 要结束的 Activity 个数
     */
    public void popObject(int length) {
        int size = naviStack.size();
        int i = 0;
        while (length < size) {
            i++;
            if (i > length) {
                break;
            }
            // Counts down from the top: with size 5 and length 2, the entries at positions 4 and 3
            // are finished, and the loop stops when i reaches 3.
            Activity topActivity = (Activity) naviStack.elementAt(size - i);
            if (topActivity != null) {
                topActivity.finish();
            }
        }
    }

    /**
     * 弹出并结束所有的 Activity
     */
    public void popAllObject() {
        while (!naviStack.isEmpty()) {
            Activity topActivity = (Activity) naviStack.pop();
            if (topActivity != null) {
                topActivity.finish();
            }
        }
    }

    public Object currentObject() {
        return !naviStack.empty() ? naviStack.peek() : null;
    }

    /**
     * Index 1 is the top entry and an index equal to the size is the bottom one; a larger index
     * gives null.
     */
    public Object indexObject(int index) {
        if (naviStack != null && !naviStack.empty() && index <= naviStack.size()) {
            return naviStack.elementAt(naviStack.size() - index);
        } else {
            return null;
        }
    }

    public int getStackSize() {
        if (naviStack != null) {
            return naviStack.size();
        }
        return 0;
    }

    public Stack<Object> getStack() {
        return naviStack;
    }
}
