/*
 * Wraps a single list of picture numbers returned as the result.
 */
package com.quaranor.model.bean.home;

import java.util.List;

public class RecommendBean {
    private List<Integer> result;

    public List<Integer> getResult() {
        return result;
    }
}
