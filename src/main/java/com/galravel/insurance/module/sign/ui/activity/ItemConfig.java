/*
 * Describes one form item: label, code, control type, the field names it fills, input hints and
 * limits, whether it is required, its current value and a validation predicate. Every property is
 * fixed at construction except value, which item views update through setValue; PhoneItemView
 * stores the edited text there. The mask constructor fills chosen parameters with defaults.
 * equals, hashCode and toString compare and print every property.
 */
package com.galravel.insurance.module.sign.ui.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ItemConfig {

    private final String label;

    private final String code;

    private final String key;

    /**
     * Control kind; hashCode dereferences it, so it must be non-null.
     */
    private final ItemType type;

    /**
     * Field names in order; AddressItemView maps the i-th name to the code picked at depth i.
     */
    private final String[] fields;

    private final String hint;

    private final int inputType;

    /**
     * Required flag; the mask default makes it true.
     */
    private final boolean require;

    /**
     * Maximum length; the mask default is 0.
     */
    private final int maxLength;

    /**
     * The only property with a setter; it may hold any object, such as the Editable a
     * PhoneItemView passes in.
     */
    private Object value;

    /**
     * Not final, but nothing here changes it after construction.
     */
    private String noFoucsValue;

    private final String depend;

    private final String tips;

    /**
     * Validation predicate; the mask constructor defaults it to EmptyChecker.not(), so any
     * non-null, non-empty string passes.
     */
    private final Function1<String, Boolean> checker;

    public ItemConfig(
            String label,
            String code,
            String key,
            ItemType type,
            String[] fields,
            String hint,
            int inputType,
            boolean require,
            int maxLength,
            Object value,
            String noFoucsValue,
            String depend,
            String tips,
            Function1<? super String, Boolean> checker) {
        this.label = label;
        this.code = code;
        this.key = key;
        this.type = type;
        this.fields = fields;
        this.hint = hint;
        this.inputType = inputType;
        this.require = require;
        this.maxLength = maxLength;
        this.value = value;
        this.noFoucsValue = noFoucsValue;
        this.depend = depend;
        this.tips = tips;
        // Unchecked cast that narrows the wildcard type, so getChecker can return a plain
        // Function1<String, Boolean>.
        this.checker = (Function1<String, Boolean>) checker;
    }

    public final Function1<String, Boolean> getChecker() {
        return this.checker;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDepend() {
        return this.depend;
    }

    public final String[] getFields() {
        return this.fields;
    }

    public final String getHint() {
        return this.hint;
    }

    public final int getInputType() {
        return this.inputType;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getMaxLength() {
        return this.maxLength;
    }

    public final String getNoFoucsValue() {
        return this.noFoucsValue;
    }

    public final boolean getRequire() {
        return this.require;
    }

    public final String getTips() {
        return this.tips;
    }

    public final ItemType getType() {
        return this.type;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object v) {
        this.value = v;
    }

    /**
     * Each set bit in mask replaces its argument with a default. Bits 4 (key), 16 (fields), 32
     * (hint), 512 (value), 1024 (noFoucsValue), 2048 (depend) and 4096 (tips) give null; 64
     * (inputType) and 256 (maxLength) give 0; 128 makes require true; 8192 sets the non-empty
     * checker. Label, code and type are always taken as given. Example: mask 4 + 128 + 8192 = 8324
     * keeps every other argument but sets key to null, require to true and checker to
     * EmptyChecker.not().
     */
    public ItemConfig(
            String label,
            String code,
            String key,
            ItemType type,
            String[] fields,
            String hint,
            int inputType,
            boolean require,
            int maxLength,
            Object value,
            String noFoucsValue,
            String depend,
            String tips,
            Function1<? super String, Boolean> checker,
            int mask,
            DefaultConstructorMarker marker) {
        this(
                label,
                code,
                (mask & 4) != 0 ? null : key,
                type,
                (mask & 16) != 0 ? null : fields,
                (mask & 32) != 0 ? null : hint,
                (mask & 64) != 0 ? 0 : inputType,
                (mask & 128) != 0 ? true : require,
                (mask & 256) != 0 ? 0 : maxLength,
                (mask & 512) != 0 ? null : value,
                (mask & 1024) != 0 ? null : noFoucsValue,
                (mask & 2048) != 0 ? null : depend,
                (mask & 4096) != 0 ? null : tips,
                (mask & 8192) != 0 ? Checker.Companion.EmptyChecker.INSTANCE.not() : checker);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) {
            return false;
        } else if (!(other instanceof ItemConfig)) {
            return false;
        } else {
            ItemConfig obj = (ItemConfig) other;

            if (Intrinsics.areEqual(getLabel(), obj.getLabel()) && Intrinsics.areEqual(getCode(), obj.getCode())) {
                if (getKey() == null ? obj.getKey() != null : !getKey().equals(obj.getKey()))
                    return false;
                else {
                    if (getType() != obj.getType()) {
                        return false;
                    }

                    // fields compares by array reference, not content, so two configs holding
                    // distinct arrays with the same names are unequal.
                    if (!Intrinsics.areEqual(this.fields, obj.fields)) {
                        return false;
                    } else {
                        if (getHint() == null
                                ? obj.getHint() != null
                                : !getHint().equals(obj.getHint())) return false;
                        else {
                            if (getInputType() != obj.getInputType()) {
                                return false;
                            }

                            if (getRequire() != obj.getRequire()) return false;
                            if (getMaxLength() != obj.getMaxLength()) return false;
                            if (getValue() == null
                                    ? obj.getValue() != null
                                    : !getValue().equals(obj.getValue())) return false;
                            if (getNoFoucsValue() == null
                                    ? obj.getNoFoucsValue() != null
                                    : !getNoFoucsValue().equals(obj.getNoFoucsValue())) return false;
                            if (getDepend() == null
                                    ? obj.getDepend() != null
                                    : !getDepend().equals(obj.getDepend())) return false;
                            if (getTips() == null
                                    ? obj.getTips() != null
                                    : !getTips().equals(obj.getTips())) return false;
                            // Checker nodes don't override equals, so configs built separately
                            // with composite checkers, the mask default included, compare unequal.
                            return Intrinsics.areEqual(getChecker(), obj.getChecker());
                        }
                    }
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // label is dereferenced without a null check, as are code, type and checker below, so
        // hashCode requires all four to be non-null.
        int result = getLabel().hashCode();
        result = result * 31 + getCode().hashCode();
        result = result * 31 + (getKey() == null ? 0 : getKey().hashCode());
        result = result * 31 + getType().hashCode();
        // Content-based array hash; equal configs share the same fields array, so they still hash
        // alike.
        result = result * 31 + (this.fields == null ? 0 : Arrays.hashCode(this.fields));
        result = result * 31 + (getHint() == null ? 0 : getHint().hashCode());
        result = result * 31 + getInputType();
        result = result * 31 + (getRequire() ? 1 : 0);
        result = result * 31 + getMaxLength();
        result = result * 31 + (getValue() == null ? 0 : getValue().hashCode());
        result = result * 31 + (getNoFoucsValue() == null ? 0 : getNoFoucsValue().hashCode());
        result = result * 31 + (getDepend() == null ? 0 : getDepend().hashCode());
        result = result * 31 + (getTips() == null ? 0 : getTips().hashCode());
        return result * 31 + getChecker().hashCode();
    }

    @Override
    public String toString() {
        // Prints fields element by element via Arrays.toString, and value through its own
        // toString.
        return "ItemConfig(label="
                + this.label
                + ", code="
                + this.code
                + ", key="
                + this.key
                + ", type="
                + this.type
                + ", fields="
                + Arrays.toString(this.fields)
                + ", hint="
                + this.hint
                + ", inputType="
                + this.inputType
                + ", require="
                + this.require
                + ", maxLength="
                + this.maxLength
                + ", value="
                + this.value
                + ", noFoucsValue="
                + this.noFoucsValue
                + ", depend="
                + this.depend
                + ", tips="
                + this.tips
                + ", checker="
                + this.checker
                + ")";
    }
}
