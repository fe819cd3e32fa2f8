/*
 * Holder with public fields that pairs a form parameter name and a file name with a local File.
 */
package com.valdebex.linkeapp.model.entity;

import java.io.File;

/**
 * 表单上传的文件
 */
public class UpFormFiles {
    public String parameterName;
    public String filename;
    public File file;
}
