/*
 * Converts the loosely typed objects json-lib produces from JSON into typed beans. For each target
 * class it registers an ezmorph BeanMorpher in json-lib's shared MorpherRegistry and then morphs
 * each element. transferObjToList does this for any class and drops duplicates.
 * transferStrToResList first parses a JSON string into a ListResponse, then morphs every list
 * entry into UpmResourcesDTO.
 */
package nci.dsp.gxzc.upm.client.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;
import nci.dsp.gxzc.upm.client.web.service.model.ListResponse;

import net.sf.ezmorph.Morpher;
import net.sf.ezmorph.MorpherRegistry;
import net.sf.ezmorph.bean.BeanMorpher;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

/**
 * Json与对象对应工具类
 * 
 * 
 */
public class JsonOperUtil {

	/**
	 * 将list中的对象转换为指定类型的对象
	 * 
	 * @param cls
	 *            指定类型
	 * @param oldList
	 *            所有list
	 * @return 找到相应的List<Object>数据
	 */
	public <T> List<T> transferObjToList(Class<T> cls, List oldList) {
		List<T> result = new ArrayList<T>();
		MorpherRegistry morpherRegistry = JSONUtils.getMorpherRegistry();
		// The registry returned by JSONUtils.getMorpherRegistry() is shared, so each call adds a
		// morpher for cls that stays registered afterwards.
		Morpher dynaMorpher = new BeanMorpher(cls, morpherRegistry);
		morpherRegistry.registerMorpher(dynaMorpher);
		if (oldList != null) {
			for (int i = 0; i < oldList.size(); i++) {
				T tObj = (T) morpherRegistry.morph(cls, oldList.get(i));
				// Duplicates are judged by the target type's equals; the first occurrence is kept,
				// in input order.
				if (!result.contains(tObj)) {
					result.add(tObj);
				}
			}
		} else {
			return result;
		}
		return result;
	}

	/**
	 * 将一个Json字符串转换为一个list集合
	 * 
	 * @param str
	 *            需要转换的Json串资源
	 * @return 转换的list集合
	 */
	public List transferStrToResList(String str) {
		List result = new ArrayList();

		// Null, empty or whitespace-only input returns an empty list before anything is parsed or
		// registered.
		if (str == null || str.trim().length() == 0) {
			return result;
		}

		MorpherRegistry morpherRegistry = JSONUtils.getMorpherRegistry();
		Morpher resourceMorpher = new BeanMorpher(UpmResourcesDTO.class,
				morpherRegistry);
		morpherRegistry.registerMorpher(resourceMorpher);
		JSONObject j = JSONObject.fromObject(str);
		// The class map is empty, so toBean is given no type for the list entries; that is why
		// each entry is morphed into UpmResourcesDTO below.
		Map classMap = new HashMap();
		ListResponse resp = (ListResponse) JSONObject.toBean(j,
				ListResponse.class, classMap);
		if (resp != null && resp.getList() != null) {
			int size = resp.getList().size();
			for (int i = 0; i < size; i++) {
				UpmResourcesDTO resource = (UpmResourcesDTO) morpherRegistry
						.morph(UpmResourcesDTO.class, resp.getList().get(i));
				result.add(resource);
			}
		} else {
			return result;
		}

		return result;
	}

}
