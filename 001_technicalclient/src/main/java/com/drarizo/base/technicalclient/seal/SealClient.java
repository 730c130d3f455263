package com.drarizo.base.technicalclient.seal;

import com.drarizo.base.technicalclient.seal.component.BusinessInfo;
import com.drarizo.base.technicalclient.seal.component.FileInfo;
import com.drarizo.base.technicalclient.seal.component.SealDetailInfo;
import com.drarizo.base.technicalclient.seal.component.SealInfoGeneral;
import com.drarizo.base.technicalclient.seal.isp4.RequestMsgGeneral;
import com.drarizo.base.technicalclient.seal.isp4.ResponseMsg;
import com.drarizo.base.technicalclient.seal.util.Isp4Util;
import com.drarizo.base.technicalservice.invokclient.InterfaceRequest;
import com.drarizo.base.technicalservice.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 印章客户端类
 *
 */
public class SealClient {
	private String sealServiceUrl;
	private String encKey;
	private String macKey;
	private String targetCode;
	private String normalSealCode;//普通融合方法签章单证编号
	private String overHoleSealCode;//密码文档盖骑缝章单证编号
	private String systemCode;
	private String companyCode;
	
	public String getSealServiceUrl() {
		return sealServiceUrl;
	}

	public void setSealServiceUrl(String sealServiceUrl) {
		this.sealServiceUrl = sealServiceUrl;
	}

	public String getEncKey() {
		return encKey;
	}

	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}

	public String getMacKey() {
		return macKey;
	}

	public void setMacKey(String macKey) {
		this.macKey = macKey;
	}

	public String getTargetCode() {
		return targetCode;
	}

	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}

	public String getNormalSealCode() {
		return normalSealCode;
	}

	public void setNormalSealCode(String normalSealCode) {
		this.normalSealCode = normalSealCode;
	}

	public String getOverHoleSealCode() {
		return overHoleSealCode;
	}

	public void setOverHoleSealCode(String overHoleSealCode) {
		this.overHoleSealCode = overHoleSealCode;
	}
	
	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}


	/**坐标定位方式的盖章信息
	 * @param sealNo
	 * @param x
	 * @param y
	 * @param pageType LAST=倒数第一页(在盖章顺序中参见PAGETYPE说明)
	 * FIRST 正数第一页
	 * ASSIGN 指定页码
	 * ALL 全部页码
	 * EVERY 每页
	 * @param page 当PAGETYPE值为ASSIGN时，此字段有效，表示指定页码
	 * @param password 加密PDF的口令，当输出PDF为加密PDF时候
	 * @param sealDetailInfos 可动态渲染字段 
	 * @return
	 */
	public SealInfoGeneral generalPositionSealInfo(String sealNo,int x,int y,String pageType,int page,String password,SealDetailInfo...sealDetailInfos){
		// Coordinate placement; the constructor sets sealType "1".
		return new SealInfoGeneral(sealNo, x, y, pageType, page, password, sealDetailInfos);
	}
	
	/**关键字定位方式的盖章信息
	 * @param sealNo
	 * @param label,此关键字内容在待签PDF 内已经预定义，由PDF关键字是红色且加粗的
	 * @param pageType LAST=倒数第一页(在盖章顺序中参见PAGETYPE说明)
	 * FIRST 正数第一页
	 * ASSIGN 指定页码
	 * ALL 全部页码
	 * EVERY 每页
	 * @param page 当PAGETYPE值为ASSIGN时，此字段有效，表示指定页码
	 * @param password 加密PDF的口令，当输出PDF为加密PDF时候
	 * @param sealDetailInfos 可动态渲染字段 
	 * @return
	 */
	public SealInfoGeneral generalLabelSealInfo(String sealNo,String label,String pageType,int page,String password,SealDetailInfo...sealDetailInfos){
		// Keyword placement passes 0 for x and y; the keyword constructor sets sealType "2".
		return new SealInfoGeneral(sealNo,label, 0, 0, pageType, page, password, sealDetailInfos);
	}
	
	/**普通签章
	 * @param userId 用户信息
	 * @param documentTitle 文件标题
	 * @param businessCode 业务代码
	 * @param inputStream 待签PDF文件输入流
	 * @param sealInfoGenerals
	 * @return
	 * @throws Exception
	 */
	public ResponseMsg performNormalSeal(String userId,String documentTitle, String businessCode,InputStream inputStream,SealInfoGeneral... sealInfoGenerals)throws Exception{
		// Suffix for the file name: a random number from 0 to 999.
		String suffix = String.valueOf(new Random().nextInt(1000));
		// Left-pads with zeros to exactly three characters, e.g. 2 becomes "002", so the file name
		// length stays fixed.
		while(suffix.length()<3){
			suffix = "0"+suffix;
		}
		String datetime = DateUtil.getDatetimeString();
		// The file name is the datetime string plus the three-digit suffix.
		String fileName = datetime+suffix;
		// The message time is read from DateUtil a second time, so it can differ from the datetime
		// inside the file name if the clock ticks between the two calls.
		RequestMsgGeneral msg = new RequestMsgGeneral(
				normalSealCode, 
				DateUtil.getDatetimeString(), 
				new FileInfo(fileName),
				new BusinessInfo(userId, systemCode,companyCode,documentTitle,businessCode), 
				sealInfoGenerals);
		
		// The PDF travels as a separate attachment keyed by fileContentRef, the Base64 of the file
		// name, so this key must match the reference serialized inside msg.
		Map<String, String> files = new HashMap<String, String>();
		files.put(msg.getFileInfo().getFileContentRef(), Isp4Util.encodeBase64File(inputStream));
		
		// A new InterfaceRequest is built per call with the current url and keys, so setter
		// changes take effect on the next seal request.
		InterfaceRequest ir = new InterfaceRequest(sealServiceUrl, ResponseMsg.class, encKey, macKey);
		// targetCode is passed alongside the message; the cast assumes the service returns a
		// ResponseMsg, as declared in the constructor above.
		return (ResponseMsg) ir.performService(targetCode, msg, files);
	}
	
	/**普通签章
	 * @param userId 用户信息
	 * @param documentTitle 文件标题
	 * @param businessCode 业务代码
	 * @param inputFile 待签pdf文件
	 * @param sealInfoGenerals 
	 * @return
	 * @throws Exception
	 */
	public ResponseMsg performNormalSeal(String userId,String documentTitle, String businessCode, File inputFile, SealInfoGeneral... sealInfoGenerals)throws Exception{
		// The FileInputStream opened here is handed to the stream overload, which never closes it.
		return performNormalSeal(userId, documentTitle, businessCode, new FileInputStream(inputFile), sealInfoGenerals);
	}
	
	/**
	 * Same as the File overload, but opens the PDF by path name.
	 */
	public ResponseMsg performNormalSeal(String userId,String documentTitle, String businessCode, String inputFileName, SealInfoGeneral... sealInfoGenerals)throws Exception{
		return performNormalSeal(userId, documentTitle, businessCode, new FileInputStream(inputFileName), sealInfoGenerals);
	}
}
