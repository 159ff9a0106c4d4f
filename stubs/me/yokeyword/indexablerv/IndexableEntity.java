// Replacement for the indexablerecyclerview library's IndexableEntity: an entity listed under the
// index letter of a field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
