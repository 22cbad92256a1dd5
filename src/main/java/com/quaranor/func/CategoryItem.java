/*
 * Plain category entry with public mutable fields. Its equality and hash use id, resid and name,
 * so it can be used as a key in hash-based collections.
 */
package com.quaranor.func;

import android.support.annotation.Nullable;

import java.util.Objects;

public class CategoryItem {
    public long id;
    public String name = "";
    public int resid = 0;
    public int kind = 0;
    public CategoryItem(long id, String name, int resid, int kind) {
        this.id = id; this.name = name; this.resid = resid; this.kind = kind;
    }

    /**
     * 判断两个对象是否相等，以ID、资源ID与名称为条件
     * @param obj 与当前实例比较的对象
     * @return 当前实例是否与指定对象相等
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // kind is not compared, so items that differ only in kind are equal. The && chain stops at
        // the first false, so the casts run only after the instanceof check passes.
        boolean equals = obj instanceof CategoryItem;
        equals = equals && this.id == ((CategoryItem)obj).id;
        equals = equals && this.resid == ((CategoryItem)obj).resid;
        equals = equals && this.name.equals(((CategoryItem)obj).name);
        return equals;
    }

    /**
     * 与equals一致的哈希值，同样以ID、资源ID与名称计算
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, resid, name);
    }
}
