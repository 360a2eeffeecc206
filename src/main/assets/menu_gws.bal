{"variant":{"width": 340, "height": 640},
 "views":[
  {"name": "close_btn", "type": "Button", "left": 285, "top": 5, "width": 50, "height": 50, "text": "✖", "textsize": 18},
  {"name": "gwinit_img", "type": "Label", "left": 10, "top": 60, "width": 40, "height": 50},
  {"name": "gwinit_btn", "type": "Button", "left": 55, "top": 60, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "transfergw_img", "type": "Label", "left": 10, "top": 115, "width": 40, "height": 50},
  {"name": "transfergw_btn", "type": "Button", "left": 55, "top": 115, "width": 275, "height": 50, "halign": "LEFT"}
 ]}
