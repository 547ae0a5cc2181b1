/*
 * Declares one getter and setter pair for each field of an achievement record: seven string
 * fields, a boolean obtained flag and a long when value. Code that works on the record reads and
 * writes each field only through its pair here.
 */
package io.realm;

public interface RLMAchievementModelRealmProxyInterface {
    public String realmGet$objectID();
    public void realmSet$objectID(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public String realmGet$caseExpression();
    public void realmSet$caseExpression(String value);
    public String realmGet$img_detail();
    public void realmSet$img_detail(String value);
    public String realmGet$img_banner();
    public void realmSet$img_banner(String value);
    public String realmGet$img_dialog();
    public void realmSet$img_dialog(String value);
    public boolean realmGet$obtained();
    public void realmSet$obtained(boolean value);
    public long realmGet$when();
    public void realmSet$when(long value);
}
